/*
 * Defines a home-list page that listens to item stores and takes only the main home's updates.
 * onSessionsUpdated drops every update whose store mode is not 0 and hands the rest, unchanged, to
 * the subclass's onItemsChanged. The three-list onItemsChanged does nothing. itemIds and ignored
 * are kept for readers of the page.
 */
package app.launcher;

import java.util.Collection;
import java.util.List;

/**
 * A page of the home list that follows the item stores: itemIds are the kinds of items it loads
 * (none: it stays out of the load queue unless ignored is set). A store update reaches it as
 * onItemsChanged.
 */
public abstract class BaseItem implements StateChangeListener {
    public final int[] itemIds;
    public final boolean ignored;

    public BaseItem(int[] itemIds, boolean ignored) {
        this.itemIds = itemIds;
        this.ignored = ignored;
    }

    public abstract void onItemsChanged(MediaItemStore store, List<? extends LauncherItem> visible,
            List<? extends LauncherItem> insertions, Collection<? extends LauncherItem> replacements,
            Collection<? extends LauncherItem> removals, boolean reloaded);

    @Override
    public void onSessionsUpdated(MediaItemStore store, List<? extends LauncherItem> visible,
            List<? extends LauncherItem> insertions, Collection<? extends LauncherItem> replacements,
            Collection<? extends LauncherItem> removals, boolean reloaded) {
        // The pages follow the main home's stores (mode 0); a profile's store is its own page's.
        if (store.mode != 0) return;
        // Example: an update from a store with mode 1 returns above and never reaches this call,
        // while mode 0 passes all six arguments through as given.
        onItemsChanged(store, visible, insertions, replacements, removals, reloaded);
    }

    /** A batch of item changes outside the stores leaves the page as it is. */
    @Override
    public void onItemsChanged(List<? extends LauncherItem> current, List<? extends LauncherItem> updated, List<? extends LauncherItem> removed) {
    }
}
