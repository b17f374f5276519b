package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryDialogTask(private val container: ActivityContext) {
    suspend fun run() {
        // The row lookup runs once per entry on the IO dispatcher, so a long history means one
        // query per line.
        val dao = container.owner.database.dao()
        val entries = withContext(Dispatchers.IO) {
            container.owner.database.themeManager().entries()
        }
        val sb = StringBuilder()
        for (entry in entries) {
            val name = withContext(Dispatchers.IO) {
                val data = dao.findEntries(entry.packageName, entry.userHandle).firstOrNull()
                // If no stored row matches the package and user, the raw package name is shown
                // instead.
                data?.name ?: entry.packageName
            }
            sb.append(SubtextInfo(container.context, entry.timestamp, false, false, 8).format())
            sb.append(" ")
            sb.append(name)
            sb.append(" - ")
            sb.append(entry.body)
            sb.append("\n\n")
        }
        // With no entries the dialog still opens, just with an empty message.
        container.owner.dialogManager.showDialog(configure = HistoryDialogConfigurer(sb))
    }
}
