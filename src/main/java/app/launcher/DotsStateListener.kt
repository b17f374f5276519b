/*
 * Maps the two lifecycle callbacks onto the listener's connect and disconnect methods, so an
 * implementor only writes those two; onStart passes its timestamp on as the connection time.
 */
package app.launcher

import launcher.LifecycleListener

/**
 * The dots controller as the launcher activity's lifecycle listener: while the activity is
 * started it follows the notification service (attached as its listener), and it lets go of it
 * when the activity stops.
 */
interface DotsStateListener : LifecycleListener {
    fun onListenerConnected(time: Long)

    fun onListenerDisconnected()

    override fun onStart(timestamp: Long) = onListenerConnected(timestamp)

    override fun onStop() = onListenerDisconnected()
}
