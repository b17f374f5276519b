/*
 * Filters grid saver store updates by kind. onSessionsUpdated forwards a store's update to
 * onUsageChanged only when the store's kind is listed in flashItems. The item-level onItemsChanged
 * does nothing. FlashItem is just another name for MediaItemStore.
 */
package app.launcher

/** The grid saver's node (an item store of one kind) under the name its listeners take it by. */
typealias FlashItem = MediaItemStore

/**
 * A listener of the grid saver that follows only the nodes whose kind is in [flashItems]: their
 * updates reach [onUsageChanged]; the other nodes' updates, and the items' own changes, are not
 * its business.
 */
abstract class BaseUsageTracker(val flashItems: IntArray) : StateChangeListener {
    abstract fun onUsageChanged(
        item: FlashItem,
        before: List<LauncherItem>,
        after: List<LauncherItem>,
        added: Collection<LauncherItem>,
        removed: Collection<LauncherItem>,
        force: Boolean,
    )

    override fun onSessionsUpdated(
        store: MediaItemStore,
        visible: List<LauncherItem>,
        insertions: List<LauncherItem>,
        replacements: Collection<LauncherItem>,
        removals: Collection<LauncherItem>,
        reloaded: Boolean,
    ) {
        // Example: with flashItems [2, 5], a store of kind 5 is forwarded and one of kind 3 is
        // dropped; an empty array drops every update. The six arguments keep their order, so
        // visible arrives as before and insertions as after.
        if (store.kind in flashItems) onUsageChanged(store, visible, insertions, replacements, removals, reloaded)
    }

    override fun onItemsChanged(current: List<LauncherItem>, updated: List<LauncherItem>, removed: List<LauncherItem>) = Unit
}
