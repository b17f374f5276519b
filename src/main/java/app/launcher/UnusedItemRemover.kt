/*
 * Finds shortcut and widget items that are not visible and whose feed and item ids do not count
 * exactly once in the feed store, then deletes them. The lookup runs on the Default dispatcher,
 * and the deletions run back in the caller's context. The notifier, repository, widget manager and
 * data holder are read from the Launcher holder on each access.
 */
package app.launcher

import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnusedItemRemover(
    val holder: Launcher,
) {
    private val itemChangeNotifier get() = holder.itemChangeNotifier
    private val launcherRepository get() = holder.launcherRepository
    private val widgetManager get() = holder.widgetManager
    private val dataHolder get() = holder.dataHolder

    suspend fun removeUnusedItems() {
        val unusedItems = withContext(Dispatchers.Default) {
            val allItems = itemChangeNotifier.getAllItems()
            // Only shortcuts and widgets stay, so the when below takes the else branch only for
            // other types.
            allItems.retainAll { it is ShortcutItem || it is WidgetItem }
            val visibleItems = itemChangeNotifier.getVisibleItems()
            val feedDao = dataHolder.feedDao()
            // An item is unused when its feed and item ids are not counted exactly once. Visible
            // items are left out of the list.
            allItems.minus(visibleItems.toSet()).filter { item ->
                feedDao.countForItem(item.key.feedId, item.key.itemId) != 1
            }
        }
        if (unusedItems.isNotEmpty()) {
            val message = "Removing ${unusedItems.size} unused item info objects: $unusedItems"
            // Shortcuts are deleted with false as the second argument, widgets go to the widget
            // manager, and any other item throws SwitchCaseException with its item id.
            unusedItems.forEach { item ->
                when (item) {
                    is ShortcutItem -> launcherRepository.deleteShortcut(item, false)
                    is WidgetItem -> widgetManager.removeWidget(item)
                    else -> throw SwitchCaseException(item.key.itemId)
                }
            }
        }
    }
}
