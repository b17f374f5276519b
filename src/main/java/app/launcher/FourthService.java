/*
 * Reports whether storage is not low. readInitialState treats the absence of a sticky storage-low
 * broadcast as fine. Between startTracking and stopTracking, a receiver turns storage OK and low
 * broadcasts into states, which are posted to the main thread before setState runs. stopTracking
 * unregisters the receiver, so it must follow startTracking.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** Whether the device's storage is not low (a constraint tracker over the system's broadcasts; changes are taken on the main thread). */
public final class FourthService extends BaseTracker<Boolean> {
    public final Context context;
    public final TaskExecutor executor;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Only STORAGE_OK gives true, so STORAGE_LOW, the filter's other action, gives false.
            boolean state = Intent.ACTION_DEVICE_STORAGE_OK.equals(intent.getAction());
            executor.getMainThreadExecutor().execute(() -> setState(state));
        }
    };

    public FourthService(Context context, TaskExecutor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public Boolean readInitialState() {
        // A null receiver registers nothing and returns the current sticky storage-low broadcast.
        // Null means none is pending, so storage counts as not low.
        Intent low = context.registerReceiver(null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW));
        return low == null;
    }

    @Override
    public void startTracking() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking() {
        context.unregisterReceiver(receiver);
    }
}
