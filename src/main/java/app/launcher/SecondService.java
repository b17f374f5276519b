/*
 * Tracks connectivity. readInitialState reads the active network directly, startTracking registers
 * a receiver for connectivity broadcasts, and stopTracking unregisters it, so the two calls must
 * come in pairs.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** Whether the device has a connected network (a constraint tracker over the system's broadcasts; changes are taken on the main thread). */
public final class SecondService extends BaseTracker<Boolean> {
    public final Context context;
    public final TaskExecutor executor;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The state is read when the broadcast arrives and then handed to setState on the
            // main-thread executor, so state changes always land on one thread.
            boolean state = connected();
            executor.getMainThreadExecutor().execute(() -> setState(state));
        }
    };

    public SecondService(Context context, TaskExecutor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public Boolean readInitialState() {
        return connected();
    }

    @Override
    public void startTracking() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking() {
        context.unregisterReceiver(receiver);
    }

    public boolean connected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
