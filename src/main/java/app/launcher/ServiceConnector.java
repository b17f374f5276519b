/*
 * Manages a binding to an Android service whose binder is turned into a typed interface by a
 * factory. Work runs as tasks posted to a background HandlerThread, which the static sHandlers map
 * shares among all connectors with the same thread name and creates lazily under its own lock.
 * connect and runWithService each wrap their work in a task tied to this connector and post it
 * there, so tasks on one thread name run one at a time in posting order.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceConnector<T extends IInterface> {

    public final List<BaseTask2> pendingRequests = new ArrayList<>();
    public final Context context;
    public final ComponentInfo componentInfo;
    public final String threadName;
    public final Intent serviceIntent;
    public final WeakReference<ConnectionListener> listenerRef;
    public final IBinder.DeathRecipient deathRecipient = new BinderDeathListener(this);
    public final BinderInterfaceFactory<T> interfaceFactory;
    public ServiceConnection connection;
    public T service;
    public boolean bound;

    public static final Map<String, Handler> sHandlers = new HashMap<>();

    public ServiceConnector(
            Context context,
            ComponentInfo componentInfo,
            String threadName,
            Intent serviceIntent,
            BinderInterfaceFactory<T> interfaceFactory) {
        this.context = context;
        this.componentInfo = componentInfo;
        this.threadName = threadName;
        this.serviceIntent = serviceIntent;
        this.interfaceFactory = interfaceFactory;
        // The reference starts empty, so get() returns null for this connector.
        this.listenerRef = new WeakReference<>(null);
    }

    public final void connect() {
        enqueueOnHandler(new UnbindServiceTask(this));
    }

    public final void enqueueOnHandler(BaseTask2 task) {
        Handler handler;
        synchronized (sHandlers) {
            // Checked and filled inside the lock, so two callers with the same name cannot start
            // two threads for it.
            if (!sHandlers.containsKey(threadName)) {
                HandlerThread thread = new HandlerThread(
                        threadName,
                        10 // background thread priority
                );
                thread.start();
                sHandlers.put(
                        threadName,
                        new Handler(thread.getLooper())
                );
            }
            handler = sHandlers.get(threadName);
        }
        handler.post(task);
    }

    /**
     * Wraps the task and posts it to this connector's handler thread.
     */
    public final void runWithService(BaseTask2 task) {
        // The wrapper gets the task's own componentInfo, not this connector's.
        enqueueOnHandler(new UnbindTask(this, task.componentInfo, task));
    }
}
