/*
 * Adds a shortcut from a legacy install-shortcut intent inside the notifier's withSnapshot block.
 * It can skip plain app-launch targets, builds the entry with ShortcutFactory and stores it
 * through the shortcut DAO. It then reads back the new id by time stamp and adds a ShortcutItem to
 * the snapshot, logging and dropping the shortcut on any exception.
 */
package app.launcher

import android.content.Intent
import android.text.TextUtils

class LegacyShortcutInstaller(
    private val host: ShortcutPinner,
    val intent: Intent,
    val requireLauncher: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    /** Run as a coroutine block (the install-shortcut broadcast of SystemEvents). */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = install()

    suspend fun install() {
        // This local host shadows the ShortcutPinner field, so the repository below is reached
        // through this@LegacyShortcutInstaller.
        val host = host.appComponent
        val duplicateBlocker = host.notifier

        duplicateBlocker.withSnapshot {
            val target = intent.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)
            // When requested, plain app-launch shortcuts (MAIN/LAUNCHER, no data, no extras) are skipped.
            val preferredLauncher = requireLauncher && (
                target != null && Intent.ACTION_MAIN == target.action
                    && target.component != null && target.categories != null
                    && target.categories!!.size == 1 && target.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && TextUtils.isEmpty(target.dataString)
                    && target.extras?.keySet().isNullOrEmpty()
                )
            if (preferredLauncher) return@withSnapshot

            val shortcuts = host.database.shortcutDao()
            val factory = ShortcutFactory(host)

            try {
                val addedItem = factory.fromLegacyIntent(intent, this@LegacyShortcutInstaller.host.repository)
                shortcuts.insert(addedItem)
                // If no row matches the time stamp, the throw goes to the catch below and nothing
                // is added to the snapshot.
                addedItem.id = shortcuts.getIdByTimeStamp(addedItem.timeStamp) ?: throw IllegalStateException("id is null")
                val item = ShortcutItem(host, addedItem)
                it.add(item)
            } catch (e: Exception) {
                e.logException()
            }
        }
    }
}
