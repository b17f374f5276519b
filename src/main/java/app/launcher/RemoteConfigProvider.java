/*
 * Builds the client for the namespace firebase on the first request and returns that same client
 * on every later one.
 */
package app.launcher;

import android.content.Context;

/**
 * Makes the app's remote config client, once.
 */
public final class RemoteConfigProvider {
    private final Context context;
    private RemoteConfigClient defaultClient;

    public RemoteConfigProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads asking at once cannot each build a client over the same cache
     * files.
     */
    public synchronized RemoteConfigClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new RemoteConfigClient(context, "firebase");
        }
        return defaultClient;
    }
}
