/*
 * Factory whose create hands the context, looper, settings, callbacks and failure listener to a
 * new ServiceClient; the options argument is not used.
 */
package app.launcher;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends ServiceApi.ClientFactory {
    @Override
    public final ServiceApi.ApiClient create(final Context context, final Looper looper, final ClientConfig settings, final Object options, final ResultCallback7 callbacks, final LegacyBase failureListener) {
        return new ServiceClient(context, looper, settings, callbacks, failureListener);
    }
}
