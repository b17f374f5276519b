/*
 * Holds the context, looper and failure listener that a bound-service client is created with. All
 * three are fixed by the protected constructor and exposed as public final fields. getService
 * always throws IllegalStateException in this class, so a caller that reaches it without an
 * override gets that exception rather than a service.
 */
package app.launcher;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in: Play services' base client of a bound service (its connection and failure listener);
 * only the members these copies call. No Play services app runs here, so no service is ever bound
 * and getService() reports that.
 */
public abstract class ConnectionClient {
    /** Told the result of a failed connection. */
    public interface Listener {
        void handle(ConnectionResult note);
    }

    /**
     * Public and final, so subclasses and callers read these directly and cannot replace them
     * after construction.
     */
    public final Context context;
    public final Looper looper;
    /**
     * Kept for reporting failed connections; nothing in this class calls it.
     */
    public final Listener failureListener;

    protected ConnectionClient(Context context, Looper looper, Listener failureListener) {
        this.context = context;
        this.looper = looper;
        this.failureListener = failureListener;
    }

    /** The bound service's interface; as none is ever bound, this throws. */
    public IInterface getService() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
