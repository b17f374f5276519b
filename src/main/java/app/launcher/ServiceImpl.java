package app.launcher;

import android.content.Context;

/**
 * The service ServiceFactory2 builds from a context, its settings and its config.
 */
public final class ServiceImpl {
    public final Context context;
    public final AppSettings settings;
    public final Config config;

    public ServiceImpl(Context context, AppSettings settings, Config config) {
        this.context = context;
        this.settings = settings;
        this.config = config;
    }
}
