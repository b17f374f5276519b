/*
 * Passes the context, looper, settings, connection callbacks and failure listener straight to
 * ServiceClient, and adds nothing of its own.
 */
package app.launcher;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in: the API client whose service takes listeners (BiConsumerAdapter hands it one); only the
 * members these copies call.
 */
public class ListenerClient extends ServiceClient {
    public ListenerClient(Context context, Looper looper, ClientConfig settings, ResultCallback7 callbacks, LegacyBase failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
