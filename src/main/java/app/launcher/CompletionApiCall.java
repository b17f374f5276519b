/*
 * An API call that RequestManager runs on a client connection: subclasses supply the work, the
 * features it needs and whether missing ones resolve automatically, and report through
 * completionSource.
 */
package app.launcher;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in: Play services' API call that completes a task when its client has run it, as the API
 * manager (RequestManager) runs it on a client connection; only the members these copies use.
 */
public abstract class CompletionApiCall<T> {
    /** The kind of call (3: a listener registration). */
    public final int type;
    /**
     * The source whose task reports this call's outcome.
     */
    public final TaskCompletionSource<T> completionSource;

    public CompletionApiCall(int type, TaskCompletionSource<T> completionSource) {
        this.type = type;
        this.completionSource = completionSource;
    }

    /** Called with the tracker of pending calls once the call is queued. */
    public abstract void onComplete(ResultTracker tracker, boolean z);

    /**
     * Tells, for this connection, whether required features the client's service lacks are
     * resolved automatically.
     */
    public abstract boolean shouldAutoResolveMissingFeatures(RequestManager.ClientConnection<?> connection);

    /** Runs the call against the connection's client. */
    public abstract void attachLoader(RequestManager.ClientConnection<?> connection);

    /** The features the client's service must offer for the call. */
    public abstract Feature[] getRequiredFeatures(RequestManager.ClientConnection<?> connection);
}
