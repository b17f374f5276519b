/*
 * Reacts only to ACTION_SCREEN_ON; it reads the clock once and passes that same time to every
 * listener.
 */
package app.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Tells its listeners when the screen turns on (the home page scrolls back to its glance card). */
class ScreenReceiver : BroadcastReceiver() {
    @JvmField
    val listeners = ArrayList<Listener>()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_ON) {
            val time = System.currentTimeMillis()
            // Iterates over a copy, so a listener may add or remove listeners without breaking the
            // loop.
            for (listener in listeners.toList()) {
                listener.onScreenOn(time)
            }
        }
    }

    interface Listener {
        fun onScreenOn(time: Long)
    }
}
