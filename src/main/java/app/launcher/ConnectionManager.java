/*
 * Pairs a map of service records, keyed by component, with a Handler on the given looper whose
 * messages go to a ServiceHandlerCallback built around this manager, plus the shared
 * ConnectionTracker.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashMap;

/**
 * Stand-in: Play services' supervisor of bound service connections, one ConnectionRecord per
 * service, shared by its clients; only the members these copies call. Its handler runs
 * ServiceHandlerCallback (0: unbind a record left without clients, 1: report a connection that
 * never came as disconnected).
 */
public class ConnectionManager {
    /**
     * Also the lock that ConnectionRecord takes while it changes its state and cancels this
     * handler's messages.
     */
    public final HashMap<ServiceConnections.ComponentKey, ConnectionRecord> connections = new HashMap<>();
    public final Context context;
    public final Handler handler;
    public final ConnectionTracker tracker = ConnectionTracker.getInstance();

    public ConnectionManager(Context context, Looper looper) {
        // Stores the application context, so the manager does not hold a shorter-lived context.
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper, new ServiceHandlerCallback(this, null));
    }
}
