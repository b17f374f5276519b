/*
 * Gives the toolbar's debug commands the launcher's context and a dialog of the logged
 * notification history, reading both through the launcher it was given.
 */
package app.launcher

import android.content.Context

/** The notification reports of the toolbar's dumpne and notifications commands. */
class NotificationDebugger(@JvmField val launcher: LauncherReceiverSetup) {
    val context: Context get() = launcher.context

    /** Whose notifications are reported: this debugger, for its launcher. */
    val store: NotificationDebugger? get() = this

    /** Shows the notification history (the removed notifications the dots controller logged) in a dialog. */
    suspend fun dumpEntries() = HistoryDialogTask(launcher.notificationDots.getStateHolder()).run()
}
