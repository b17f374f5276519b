/*
 * Declares only the listener contract for item and slot changes; the class itself holds no state.
 */
package app.launcher

/** The launcher's items (setup.items), as the pages that follow them name it. */
class ItemRepository {
    /**
     * Told of changes to the launcher's items and to its single-item stores (button, swipe and
     * widget slots): a slot's change is the item store's NodeObserver.onNodeMoved.
     */
    interface Listener : NodeObserver {
        /** The items [updated] and [added] since the last call; [current] is the whole list. */
        fun onItemsUpdated(current: List<LauncherItem>, updated: List<LauncherItem>, added: List<LauncherItem>)

        /** The item of a slot's store changed from [old] to [new]. */
        fun onSlotChanged(slot: MediaItemStore, old: LauncherItem?, new: LauncherItem?)

        /**
         * Forwards the store's onNodeMoved to onSlotChanged with the same store and items, so
         * implementers only need onSlotChanged. Overriding onNodeMoved as well would bypass it.
         */
        override fun onNodeMoved(node: MediaItemStore, oldItem: LauncherItem?, newItem: LauncherItem?) =
            onSlotChanged(node, oldItem, newItem)
    }
}
