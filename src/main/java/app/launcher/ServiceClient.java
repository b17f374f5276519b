package app.launcher;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in: a Play services API's client (what ClientBuilder builds); only the members these copies
 * call. The failure listener is handed on through a DelegatingListener.
 */
public class ServiceClient extends ConnectionClient implements ServiceApi.ApiClient {
    public final ClientConfig settings;
    public final ResultCallback7 callbacks;

    public ServiceClient(Context context, Looper looper, ClientConfig settings, ResultCallback7 callbacks, LegacyBase failureListener) {
        super(context, looper, failureListener == null ? null : new DelegatingListener(failureListener));
        this.settings = settings;
        this.callbacks = callbacks;
    }
}
