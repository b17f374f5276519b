/*
 * Builds a notification history listing and shows it in one dialog. Stored entries are read on the
 * IO dispatcher, each gets an app label and a formatted post time, and the joined text goes to the
 * dialog manager.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryDialogTask(private val container: NotificationAccessHelper) {
    suspend fun run() {
        val dao = container.owner.database.appDao()
        val entries = withContext(Dispatchers.IO) {
            container.owner.database.notificationRepository().entries()
        }
        val sb = StringBuilder()
        for (entry in entries) {
            val name = withContext(Dispatchers.IO) {
                // Falls back to the raw package name when no app row matches both package and
                // user.
                val data = dao.getAppsByPackage(entry.packageName, entry.user).firstOrNull()
                data?.label ?: entry.packageName
            }
            sb.append(SubtextInfo(container.context, entry.postTime, false, false, 8).format())
            sb.append(" ")
            sb.append(name)
            sb.append(" - ")
            sb.append(entry.channelName ?: entry.category ?: "")
            sb.append("\n\n")
        }
        container.owner.dialogManager.showDialog(configure = HistoryDialogConfigurer(sb))
    }
}
