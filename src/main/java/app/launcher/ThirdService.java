/*
 * Tracks whether the battery is not low. readInitialState takes the level from the sticky battery
 * broadcast, and between startTracking and stopTracking the receiver turns low and okay broadcasts
 * into state updates. Each update is posted to the main-thread executor before setState runs.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** Whether the battery is not low (a constraint tracker over the system's broadcasts; changes are taken on the main thread). */
public final class ThirdService extends BaseTracker<Boolean> {
    public final Context context;
    public final TaskExecutor executor;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Only the okay action yields true; the low action, the only other one registered,
            // yields false.
            boolean state = Intent.ACTION_BATTERY_OKAY.equals(intent.getAction());
            executor.getMainThreadExecutor().execute(() -> setState(state));
        }
    };

    public ThirdService(Context context, TaskExecutor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public Boolean readInitialState() {
        // A null receiver only returns the last sticky battery broadcast and registers nothing, so
        // there is nothing to unregister afterwards.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Worked example: level 10 of scale 100 gives 0.10, not above 0.15, so with a known status
        // the answer is false. If both extras are missing, -1 / -1 gives 1.0 and the answer is
        // true.
        float level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // the system calls the battery low under 15%; an unknown status counts as not low
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level > 0.15f;
    }

    @Override
    public void startTracking() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking() {
        // Must follow startTracking; unregistering a receiver that is not registered makes the
        // platform throw IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }
}
