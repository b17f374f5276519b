/*
 * Returns a suspending block that resolves the item's root node through the grid saver. It wraps
 * that node's current value in a list of at most one pop-up row.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * The IO body that loads the actions of an item's pop-up: the widget placed in it (the item's
 * root node, see GridSaver.buildRootNode) as a row of the pop-up. Pop-up widgets are a pro
 * feature, so the row is locked when [lockPro] is set (its tap opens the pro prompt); otherwise
 * it is the widget's own row (WallpaperItem).
 */
fun PopupActionsLoader(
    prompt: ProFeaturePrompt,
    item: LauncherItem,
    lockPro: Boolean
): suspend CoroutineScope.() -> List<TileItem> = {
    val widget = prompt.dependencies.gridSaver.buildRootNode(item)?.current()
    if (widget == null) {
        // When there is no root node, or its current value is null, the pop-up gets no widget row.
        emptyList()
    } else {
        // A locked row or a value that is not a WidgetItem becomes a LauncherItemWrapper. Only an
        // unlocked WidgetItem becomes a WallpaperItem, and that branch casts the dependencies to
        // LauncherReceiverSetup.
        listOf(if (lockPro || widget !is WidgetItem) LauncherItemWrapper(prompt.dependencies, item, widget, 0, lockPro, 1)
            else WallpaperItem(prompt.dependencies as LauncherReceiverSetup, item, widget, 0))
    }
}
