package app.launcher

import android.content.Context
import android.util.Log
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The notification listener's report for debugging (the toolbar's dumpne and notifications commands). */
class NotificationDebugger(@JvmField val launcher: LauncherReceiverSetup) {
    val context: Context get() = launcher.context

    /** Whose notifications are reported: this debugger, for its launcher. */
    val store: NotificationDebugger? get() = this

    /** Writes the report of the listener's active notifications to the log; nothing while it is not connected. */
    suspend fun dumpEntries() {
        val listener = NotificationListener.instance ?: return
        val report = withContext(Dispatchers.Default) { NotificationDumper(context, listener).dump }
        Log.i("NotificationDebugger", report)
    }
}
