/*
 * Builds an API's client by passing the context and looper on to ConnectionClient and wrapping a
 * non-null failure listener, so the base class only ever sees the DelegatingListener.
 */
package app.launcher;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in: a Play services API's client (what ClientBuilder builds); only the members these copies
 * call. The failure listener is handed on through a DelegatingListener; the settings and connection
 * callbacks are taken but not kept, as no service is ever connected here (see ConnectionClient).
 */
public class ServiceClient extends ConnectionClient implements ServiceApi.ApiClient {
    public ServiceClient(Context context, Looper looper, ClientConfig settings, ResultCallback7 callbacks, LegacyBase failureListener) {
        // A null listener stays null instead of being wrapped.
        super(context, looper, failureListener == null ? null : new DelegatingListener(failureListener));
    }
}
