/*
 * Refreshes the launcher's items as soon as the object is built, with no further call needed. The
 * work runs in a coroutine on the given component, inside the item change notifier's update block.
 * It sends the current recent task ids on as identifiers, then rebuilds shortcuts for every user
 * profile and stores them. The callback gets whether both steps got through.
 */
package app.launcher

import app.launcher.PackageShortcutWatcher.Companion.queryShortcuts
import kotlinx.coroutines.launch
import kotlin.Unit

class RefreshItemsCoroutine(
    private val scope: AppComponent,
    private val appListRepository: PackageShortcutWatcher,
    private val callback: (Boolean) -> Unit,
) {

    init {
        scope.launch {
            // Stays false when either try block exits early with return@update, yet the callback
            // still runs afterwards.
            var success = false
            scope.itemChangeNotifier.update {
                val shortcuts = ShortcutFactory(scope)
                val activityManager = scope.database.recentTasks()
                try {
                    val ids = activityManager.getTaskIds(0)
                    // Identifiers are dispatched, and the ids released, only when the list is
                    // non-empty. Release happens only after a dispatch that did not throw.
                    if (ids.isNotEmpty()) {
                        val identifiers = ids.map { FeedItemIdentifier(it, 2) }
                        dispatchAddedIdentifiers(identifiers)
                        activityManager.release(ids)
                    }
                } catch (e: Exception) {
                    // A failure here also skips the whole shortcut rebuild.
                    e.logError()
                    return@update
                }

                // rebuild the shortcut list for every user profile
                val items = mutableListOf<ShortcutItem>()
                // Shortcuts from all profiles go into one list, so a single update call covers
                // every profile at once.
                for (userManager in scope.userManager.userHandles()) {
                    items.addAll(
                        appListRepository.queryShortcuts(appListRepository.launcherApps, null, userManager)
                    )
                }
                val info = items.map { item -> shortcuts.fromShortcutSource(item, false, appListRepository) }
                try {
                    activityManager.updateShortcuts(info)
                } catch (e: Exception) {
                    // A failed shortcut update ends the block with success still false.
                    return@update
                }
                success = true
            }
            callback(success)
        }
    }
}
