package app.launcher

import app.launcher.PackageShortcutWatcher.Companion.queryShortcuts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShortcutPinner.shortcutSync(item: ShortcutItem, enabled: Boolean) {
    // Only deep shortcuts (kind 0) are pinned through the system's store; the other kinds take the
    // notifier path, which only supports unpinning.
    if (item.kind == 0) {
        if (FeatureFlags.enabled) {
            withContext(Dispatchers.IO) {
                val notificationKey = item.container
                val pkg = notificationKey.packageName
                val id = item.title2
                val userHandle = notificationKey.user

                if (userHandle != null) {
                    // Pinning replaces the whole pinned set for the package, so the current pinned
                    // ids are read first and edited as a list.
                    val pinnedIds = repository.queryShortcuts(2, pkg, userHandle)

                    val updateList = ArrayList<String>()
                    for (shortcut in pinnedIds) {
                        updateList.add(shortcut.id)
                    }

                    if (enabled) {
                        updateList.add(id)
                    } else {
                        // Removes only the first occurrence of the id; absent ids leave the list
                        // unchanged.
                        updateList.remove(id)
                    }

                    // Security and illegal-state failures from pinning are swallowed, leaving the
                    // pinned set as it was.
                    try {
                        repository.launcherApps.pinShortcuts(pkg, updateList, userHandle)
                    } catch (e: SecurityException) {
                    } catch (e: IllegalStateException) {
                    }
                }
            }
        }
    } else {
        // This path can only unpin, so a request to enable fails here.
        require(enabled.not())
        appComponent.notifier.observe { snapshot ->
            val item = appComponent.notifier.find(item.key)
            item as ShortcutItem
            try {
                // The row's pinned flag is cleared and the item read back into the batch.
                item.savePinned(snapshot, false)
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }
}
