package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShortcutPinner.shortcutSync(item: ShortcutItem2, enabled: Boolean) {
    // Only items with zero flags are pinned through the store; any other flags take the notifier
    // path, which only supports unpinning.
    if (item.flags == 0) {
        if (FeatureFlags.pinEnabled) {
            withContext(Dispatchers.IO) {
                val notificationKey = item.notificationKey
                val pkg = notificationKey.packageName
                val id = item.title2
                val userHandle = notificationKey.user

                if (userHandle != null) {
                    // Pinning replaces the whole pinned set for the package, so the current pinned
                    // ids are read first and edited as a list.
                    val pinnedIds = store.queryShortcuts(2, pkg, userHandle)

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
                        store.launcherApps.pinShortcuts(pkg, updateList, userHandle)
                    } catch (e: SecurityException) {
                    } catch (e: IllegalStateException) {
                    }
                }
            }
        }
    } else {
        // This path can only unpin, so a request to enable fails here.
        require(enabled.not())
        host2.notifier.observe {
            val item = host2.notifier.find(item)
            item as ShortcutItem2
            val tag = host2.host2.sortKey()
            try {
                tag.add(item.key.id)
                update(item.key, false)
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }
}
