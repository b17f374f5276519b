/*
 * Watches the sticky battery broadcast for the glance card. The receiver registers itself on
 * construction, records that it did and adds itself to the launcher's receiver list. The sticky
 * intent returned at registration seeds charging without notifying anyone. Each later broadcast is
 * reduced to a BatteryStatus, and only a status that differs from the last one is stored and
 * reported to the manager.
 */
package app.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.Job

/**
 * Follows the battery broadcast while the glance card shows the battery: [charging] holds the
 * latest status, and each change rebuilds the glance info of [manager].
 */
class BatteryReceiver(
    @JvmField val manager: GlanceInfoManager,
    @JvmField val launcher: AppConfig,
    @JvmField val context: Context
) : BroadcastReceiver() {

    /** The latest battery status, null before the first broadcast. */
    @JvmField
    var charging: BatteryStatus? = null

    /** Work pending for this receiver, cancelled when the battery is no longer shown. */
    @JvmField
    var job: Job? = null

    @JvmField
    var registered = false

    init {
        // The battery broadcast is sticky: registering returns the current status at once.
        val current = context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        registered = true
        launcher.receivers.add(this)
        if (current != null) {
            charging = BatteryStatus.from(current)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = BatteryStatus.from(intent)
        // BatteryStatus is a data class, so this compares only level and charging; a broadcast
        // that changes other extras alone does not notify.
        if (status != charging) {
            charging = status
            manager.notifyListeners()
        }
    }

    /** The battery level in percent and whether it is charging. */
    data class BatteryStatus(@JvmField val level: Int, @JvmField val charging: Boolean) {
        companion object {
            @JvmStatic
            fun from(intent: Intent): BatteryStatus {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                // Integer division truncates: level 37 of scale 50 gives 74, and level 1 of scale
                // 3 gives 33. A scale of 0 or below leaves the level as reported.
                val percent = if (scale > 0) level * 100 / scale else level
                // Any nonzero plug type counts as charging, whatever the reported status.
                return BatteryStatus(percent, plugged || status == BatteryManager.BATTERY_STATUS_CHARGING)
            }
        }
    }
}
