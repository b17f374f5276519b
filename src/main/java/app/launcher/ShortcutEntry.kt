/*
 * Builds one row of the add-shortcut page and handles its tap. The constructor passes the shortcut
 * to PreferenceItem as the row's item, with 0 as the second argument, and then sets the view type.
 * onClick chooses between an asynchronous setup path and an immediate hand-off to the pinner.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.launch

/**
 * A shortcut row of the add-shortcut page ([ShortcutPreview]): the shortcut's icon and label,
 * indented under its app (view type 28, home_tile_indented) and found under the app's header
 * ([matcher]). A tap adds the shortcut to the [store] being edited (a pinned stored shortcut at once,
 * any other once its setup has pinned it, see ShortcutPinner.onItemsChanged) and closes the page, back to
 * [parent], the page it was opened from.
 */
class ShortcutEntry(
    setup: LauncherReceiverSetup,
    @JvmField val shortcut: LauncherItem,
    @JvmField val store: MediaItemStore,
    @JvmField val parent: ItemBase,
    matcher: ItemMatcher?
) : PreferenceItem(setup, 0, shortcut, matcher) {

    init {
        // Set in init so that it replaces whatever PreferenceItem set.
        viewType = 28
    }

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
        val pinner = setup.shortcutPinner
        // Only a ShortcutItem that needs no confirmation goes through setup. Every other item,
        // including a LauncherItem that is not a ShortcutItem, goes straight to onItemsChanged.
        if (shortcut is ShortcutItem && !shortcut.isConfirmRequired()) {
            // A listed, not yet pinned shortcut is added once its pin is stored, as other items.
            setup.launch {
                pinner.launchShortcutSetup(shortcut)
                // A null result from the wait means no pinned item was reported, and then nothing
                // is dispatched to the store.
                pinner.awaitWithTimeout(shortcut.container, null)?.let { pinner.dispatchResult(setup, it, store, null) }
            }
        } else pinner.onItemsChanged(setup, shortcut, store, null)
        // Runs right after the coroutine is launched, not after it finishes, so the page closes
        // while the pin may still be pending.
        setup.profileManager.back()
    }
}
