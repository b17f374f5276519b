/*
 * Acts as the one ServiceConnection bound for a service and passes each connect or disconnect
 * callback on to every client connection in its set. Both callbacks go through moveTo, which
 * updates the state and component name under the manager's map lock. moveTo then returns a copy of
 * the clients, so the clients are called after the lock is released.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One bound service of a ConnectionManager and the clients sharing it. State 1 connected,
 * 2 disconnected, 3 binding.
 */
public final class ConnectionRecord implements ServiceConnection {
    public final ConnectionManager manager;
    public final ServiceConnections.ComponentKey key;
    public final HashSet<ServiceConnection> clients = new HashSet<>();
    /**
     * Starts at 2, disconnected, until onServiceConnected moves it to 1.
     */
    public int state = 2;
    public boolean bound;
    /**
     * Set from the name given in the latest connect or disconnect callback.
     */
    public ComponentName componentName;

    public ConnectionRecord(ConnectionManager manager, ServiceConnections.ComponentKey key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        for (ServiceConnection client : moveTo(name, 1)) {
            client.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        for (ServiceConnection client : moveTo(name, 2)) {
            client.onServiceDisconnected(name);
        }
    }

    /** The new state under the manager's lock (its pending timeout dropped); the clients to tell, copied. */
    private ArrayList<ServiceConnection> moveTo(ComponentName name, int newState) {
        synchronized (manager.connections) {
            // Removing message 1 for this key stops the handler from later reporting this
            // connection as one that never came.
            manager.handler.removeMessages(1, key);
            componentName = name;
            state = newState;
            // Iterating this copy outside the lock means clients added to or removed from the set
            // during the callbacks do not disturb the loop.
            return new ArrayList<>(clients);
        }
    }
}
