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
    public int state = 2;
    public boolean bound;
    public ComponentName componentName;

    public ConnectionRecord(ConnectionManager manager, ServiceConnections.ComponentKey key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ArrayList<ServiceConnection> toTell;
        synchronized (manager.connections) {
            manager.handler.removeMessages(1, key);
            componentName = name;
            state = 1;
            toTell = new ArrayList<>(clients);
        }
        for (ServiceConnection client : toTell) {
            client.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ArrayList<ServiceConnection> toTell;
        synchronized (manager.connections) {
            manager.handler.removeMessages(1, key);
            componentName = name;
            state = 2;
            toTell = new ArrayList<>(clients);
        }
        for (ServiceConnection client : toTell) {
            client.onServiceDisconnected(name);
        }
    }
}
