/*
 * Binds a service connection on demand and drains its queue. unbind runs the task directly when
 * the service is live, queues it behind a bind already under way, or queues it and starts the
 * bind. The connector's service, bound flag and pending list are shared state. Connection later
 * changes them on the connector's handler, where queued tasks run once the service object exists
 * and its death link is set.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Runs a task once its connector is bound to the service: at once when bound, queued while
 * binding, and after starting the binding when there is none. A failed bind fails every waiting
 * task.
 */
public final class UnbindTask extends BaseTask2 {
    public final ServiceConnector connector;
    public final BaseTask2 task;

    public UnbindTask(ServiceConnector connector, TaskCompletionSource source, BaseTask2 task) {
        super(source);
        this.connector = connector;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void unbind() {
        // With a live service nothing is queued, and the task runs on the calling thread right
        // away.
        if (connector.service != null) {
            task.run();
            return;
        }
        // The task is queued before the bind starts, so a failure below fails it together with the
        // others waiting.
        connector.pendingRequests.add(task);
        if (connector.bound) {
            connector.componentInfo.log(4, "Waiting to bind to the service.");
            return;
        }
        connector.componentInfo.log(4, "Initiate binding to the service.");
        connector.connection = new Connection(connector);
        // bound is set before bindService, so a second call made meanwhile queues its task instead
        // of starting another bind.
        connector.bound = true;
        if (!connector.context.bindService(connector.serviceIntent, connector.connection, Context.BIND_AUTO_CREATE)) {
            connector.componentInfo.log(6, "Failed to bind to the service.");
            // On failure bound is cleared, each waiting task gets the same exception, and the
            // queue is emptied, so a later call starts a fresh bind.
            connector.bound = false;
            for (Object pending : connector.pendingRequests) {
                ((BaseTask2) pending).fail(new IllegalStateException("Failed to bind to the service."));
            }
            connector.pendingRequests.clear();
        }
    }

    /** Runs the waiting tasks on the connector's thread once the service is bound. */
    private static final class Connection implements ServiceConnection {
        private final ServiceConnector connector;

        Connection(ServiceConnector connector) {
            this.connector = connector;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            connector.enqueueOnHandler(new BaseTask2() {
                @Override
                @SuppressWarnings("unchecked")
                public void unbind() {
                    // The service object is built on the handler before the queue drains, so each
                    // queued task finds it set.
                    connector.service = connector.interfaceFactory.create(binder);
                    try {
                        binder.linkToDeath(connector.deathRecipient, 0);
                    } catch (RemoteException e) {
                        // A failed death link is only logged; the queued tasks still run.
                        connector.componentInfo.log(6, "linkToDeath failed");
                    }
                    connector.bound = false;
                    for (Object pending : connector.pendingRequests) {
                        ((Runnable) pending).run();
                    }
                    connector.pendingRequests.clear();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Disconnection is handled as a task on the same handler, so it is ordered after any
            // connect handling queued there.
            connector.enqueueOnHandler(new UnbindServiceTask(connector));
        }
    }
}
