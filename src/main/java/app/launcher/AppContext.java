/*
 * Maps any context to one cached holder of its application context, replacing the holder only when
 * that application context object changes.
 */
package app.launcher;

import android.content.Context;

/**
 * The application context behind any context; of() keeps one holder while the application context
 * stays the same.
 */
public final class AppContext {
    private static AppContext instance;

    public final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static synchronized AppContext of(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by reference: the same application object keeps the holder, and the first call
        // always builds one.
        if (instance == null || instance.context != app) {
            instance = new AppContext(app);
        }
        return instance;
    }
}
