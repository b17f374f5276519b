/*
 * Reports whether the device is plugged in. readInitialState reads the plugged extra of the sticky
 * battery broadcast. Between startTracking and stopTracking, a receiver turns power connect and
 * disconnect broadcasts into new states. Each change is posted to the executor's main thread
 * before setState runs. stopTracking unregisters the receiver, so it must follow a startTracking
 * call.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** Whether the device is charging (a constraint tracker over the system's broadcasts; changes are taken on the main thread). */
public final class FirstService extends BaseTracker<Boolean> {
    public final Context context;
    public final TaskExecutor executor;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Any other action gives false, and with this filter the only other action is
            // POWER_DISCONNECTED.
            boolean state = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
            executor.getMainThreadExecutor().execute(() -> setState(state));
        }
    };

    public FirstService(Context context, TaskExecutor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public Boolean readInitialState() {
        // A null receiver registers nothing and returns the last sticky battery broadcast, or null
        // if there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and a nonzero plug type otherwise; a missing broadcast
        // counts as not charging.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    @Override
    public void startTracking() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking() {
        context.unregisterReceiver(receiver);
    }
}
