/*
 * Handles two messages posted to the connection manager's handler, each carrying a ComponentKey in
 * obj that names a record in the manager's connections map. Both branches hold the map's lock
 * while they look up and change the record. Message 0 unbinds and drops a record with no clients
 * left, and message 1 reports a record still in state 3 as disconnected. Any other what value
 * returns false, leaving the message unhandled by this callback.
 */
package app.launcher;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ServiceHandlerCallback implements Handler.Callback {
    public final ConnectionManager manager;

    public ServiceHandlerCallback(ConnectionManager connectionManager, DefaultConstructorMarker marker) {
        this.manager = connectionManager;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ConnectionRecord connectionRecord;
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
                return false;
            }
            // Message 1: a record still in state 3 is reported as disconnected.
            synchronized (this.manager.connections) {
                ServiceConnections.ComponentKey componentKey = (ServiceConnections.ComponentKey) message.obj;
                connectionRecord = this.manager.connections.get(componentKey);
                if (connectionRecord != null && connectionRecord.state == 3) {
                    String.valueOf(componentKey).length();
                    new Exception();
                    ComponentName componentName = connectionRecord.componentName;
                    if (componentName == null) {
                        Objects.requireNonNull(componentKey);
                        componentName = null;
                    }
                    if (componentName == null) {
                        // Without a stored component name, one is built from the key's package
                        // with the class name "unknown".
                        String packageName = componentKey.packageName;
                        Objects.requireNonNull(packageName, "null reference");
                        componentName = new ComponentName(packageName, "unknown");
                    }
                    connectionRecord.onServiceDisconnected(componentName);
                }
            }
            return true;
        } else {
            // Message 0: a record without clients is unbound and dropped.
            synchronized (this.manager.connections) {
                ServiceConnections.ComponentKey componentKey2 = (ServiceConnections.ComponentKey) message.obj;
                connectionRecord = this.manager.connections.get(componentKey2);
                if (connectionRecord != null && connectionRecord.clients.isEmpty()) {
                    if (connectionRecord.bound) {
                        // Pending message-1 checks for this key are removed before unbinding, so
                        // no disconnect report fires for a record that is already gone.
                        connectionRecord.manager.handler.removeMessages(1, connectionRecord.key);
                        ConnectionManager connectionManager = connectionRecord.manager;
                        connectionManager.tracker.unbindService(connectionManager.context, connectionRecord);
                        connectionRecord.bound = false;
                        // State 2 marks the record as unbound. The record is removed from the map
                        // whether or not it was bound.
                        connectionRecord.state = 2;
                    }
                    this.manager.connections.remove(componentKey2);
                }
            }
            return true;
        }
    }
}
