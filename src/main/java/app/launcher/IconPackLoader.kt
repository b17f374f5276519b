/*
 * Looks up the pinned shortcut for the handle's user, package and id on the IO dispatcher. If one
 * exists, it is wrapped in a ShortcutItem and marked pinned back on the caller's context.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconPackLoader(private val iconManager: ShortcutPinner, private val packInfo: HandleHolder) {

    suspend fun load() {
        val shortcutItem = withContext(Dispatchers.IO) {
            val pinned = iconManager.host2.job.shortcutDao().findShortcut(
                packInfo.handle.getUser(),
                packInfo.handle.getPackageName(),
                packInfo.handle.getId(),
            )
            if (pinned != null) ShortcutItem(iconManager.host2, pinned) else null
        }
        if (shortcutItem != null) {
            iconManager.setPinned(shortcutItem, true)
        }
    }
}
