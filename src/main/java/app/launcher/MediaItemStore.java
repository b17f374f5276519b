/*
 * Holds one launcher feed's items and keeps its views of them in step with each change. Content
 * changes made through its methods all funnel into applyUpdate. It checks the new items, re-sorts
 * them with the optional comparator into items and stores the unsorted list in itemsRef. It then
 * reports previous, current, added and removed lists to the GridSaver, strips newly added items
 * from child feeds, and launches a background SaveFeedTask. addItem, removeItems, retainItems and
 * onItemsChanged only work out those four lists from the current items.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public class MediaItemStore implements Iterable<LauncherItem>, BaseListener, MarkerInterface {
    public final AppDependencies config;
    /**
     * Told of every applied update with the before, after, added and removed lists.
     */
    public final GridSaver dispatcher;
    /**
     * Together with mode this is the store's whole identity for equals and hashCode, and it picks
     * the label in toString when mode is 0.
     */
    public final int kind;
    public final int mode;
    /**
     * Optional; when null, items keeps the order the lists arrive in.
     */
    public final Comparator<LauncherItem> comparator;
    /**
     * Holds the latest list as passed in, unsorted, which getItems returns; items holds the sorted
     * copy.
     */
    public final AtomicReference<List<LauncherItem>> itemsRef;
    /**
     * Stores that lose any newly added item of this store, through their retainItems, on each
     * update.
     */
    public List<? extends MediaItemStore> childFeeds;
    /**
     * Sorted view read by iteration, hasItems, toString and getHsis, and the baseline for every
     * change computation.
     */
    public List<? extends LauncherItem> items;

    public MediaItemStore(GridSaver dispatcher, AppDependencies service, int kind, int mode, List<? extends LauncherItem> list, Comparator<LauncherItem> comparator) {
        this.dispatcher = dispatcher;
        this.config = service;
        this.kind = kind;
        this.mode = mode;
        this.comparator = comparator;
        List listSortedWith = list;
        if (comparator != null) {
            // sortedWith returns a new sorted list and leaves the caller's list as it was, so
            // itemsRef below still holds the input order.
            listSortedWith = CollectionsKt.sortedWith(list, comparator);
        }
        this.items = listSortedWith;
        this.itemsRef = new AtomicReference<>((List<LauncherItem>) list);
    }

    // Bits 0x10 and 0x20 of mask select the defaults for list and comparator.
    public MediaItemStore(GridSaver dispatcher, AppDependencies service, int type, int style, List list, Comparator comparator, int mask) {
        this(dispatcher, service, type, style, (mask & 16) != 0 ? EmptyList.INSTANCE : list, (mask & 32) != 0 ? null : comparator);
    }

    // Bit 0x10 of mask selects the default (false) for emptyFlag.
    public static void dispatchUpdate(MediaItemStore store, List previous, List current, List added, List removed, boolean emptyFlag, int mask, Object unused) {
        // addItem and retainItems both pass mask 16, so their updates always carry emptyFlag
        // false.
        store.applyUpdate(previous, current, added, removed, (mask & 0x10) != 0 ? false : emptyFlag);
    }

    public void applyUpdate(List<? extends LauncherItem> previous, List<? extends LauncherItem> current, List<? extends LauncherItem> added, List<? extends LauncherItem> removed, boolean emptyFlag) {
        // If requirePersistable throws for any item, it does so before any field of the store has
        // changed.
        for (LauncherItem item : current) {
            item.requirePersistable();
        }
        Comparator<LauncherItem> comparator = this.comparator;
        List listSortedWith = current;
        if (comparator != null) {
            listSortedWith = CollectionsKt.sortedWith(current, comparator);
        }
        this.items = listSortedWith;
        this.itemsRef.set((List<LauncherItem>) current);
        // The listener sees the new items already in place, since both fields are set first.
        this.dispatcher.onSessionsUpdated(this, previous, current, added, removed, emptyFlag);
        // An item added here is removed from every child feed that holds it; child feeds without
        // it are left alone because retainItems returns early.
        if (!added.isEmpty()) {
            Iterable iterable = this.childFeeds;
            if (iterable != null) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    ((MediaItemStore) it.next()).retainItems(added);
                }
            }
        }
        // The save task gets the sorted list as it stands right after this update.
        List<? extends LauncherItem> itemsToSave = this.items;
        String message = "Save feed: " + this;
        CoroutineUtils.launch(this.config, AppDispatchers.background, 0, new SaveFeedTask(this, itemsToSave, null), 2, null);
    }

    @Override
    public void onItemsChanged(List<? extends LauncherItem> current, List<? extends LauncherItem> updated, List<? extends LauncherItem> removed) {
        // With nothing updated or removed, no item of this store can change.
        if (updated.isEmpty() && removed.isEmpty()) {
            return;
        }
        Iterable iterable = this.items;
        ArrayList updatedItems = new ArrayList();
        boolean changed = false;
        // Replace each item by the updated one with the same key and drop the removed ones.
        for (Object obj : iterable) {
            LauncherItem item = (LauncherItem) obj;
            if (removed.contains(item)) {
                changed = true;
            } else {
                Iterator<? extends LauncherItem> it = updated.iterator();
                Object match;
                while (true) {
                    if (!it.hasNext()) {
                        match = null;
                        break;
                    }
                    match = it.next();
                    if (StringUtils2.matchesKey(item.key, ((LauncherItem) match).key)) {
                        break;
                    }
                }
                LauncherItem replacement = (LauncherItem) match;
                if (replacement == null) {
                    replacement = item;
                }
                // Only a different owner (the item's app and user, its container) reference counts
                // as a change. A same-owner replacement alone neither notifies nor saves.
                if (replacement.container != item.container) {
                    changed = true;
                }
                updatedItems.add(replacement);
            }
        }
        // Example: items [A, B] with B in removed gives updatedItems [A], and removeItems then
        // reports added [] and removed [B] with emptyFlag true.
        if (changed) {
            removeItems(updatedItems, true);
        }
    }

    public final void addItem(LauncherItem item) {
        Iterable itemsToAdd = Collections.singletonList(item);
        List<? extends LauncherItem> currentItems = this.items;
        ArrayList newItems = new ArrayList();
        for (Object obj : itemsToAdd) {
            // An item already in the store makes this a no-op: the filtered list is empty and the
            // method returns without notifying or saving.
            if (!currentItems.contains((LauncherItem) obj)) {
                newItems.add(obj);
            }
        }
        List unchecked = CollectionsKt.distinct(newItems);
        if (unchecked.isEmpty()) {
            return;
        }
        // The new item is appended to the current sorted list; applyUpdate re-sorts it if a
        // comparator is set.
        dispatchUpdate(this, currentItems, CollectionsKt.plus(currentItems, unchecked), unchecked, EmptyList.INSTANCE, false, 16, null);
    }

    /** Takes the item out (retainItems takes out what it is given; removeItems sets the content). */
    public final void removeItem(LauncherItem item) {
        retainItems(Collections.singletonList(item));
    }

    /** Keeps only the item (removeItems makes its list the whole content). */
    public final void retainItem(LauncherItem item) {
        removeItems(Collections.singletonList(item), false);
    }

    public final void removeItems(List<? extends LauncherItem> newItems, boolean emptyFlag) {
        List<? extends LauncherItem> list = this.items;
        // distinct makes the given list, minus repeats, the new content. Example: items [A, B] and
        // newItems [B, C, C] give current [B, C], added [C] and removed [A].
        List unchecked = CollectionsKt.distinct(newItems);
        applyUpdate(list, unchecked, CollectionsKt.minus(unchecked, list), CollectionsKt.minus(list, unchecked), emptyFlag);
    }

    public final void retainItems(List<? extends LauncherItem> targets) {
        List<? extends LauncherItem> bounds = this.items;
        // An empty store, or targets that match nothing, returns without any update.
        if (bounds.isEmpty()) {
            return;
        }
        // itemsToKeep collects the stored items found in targets, and these become the removed
        // list.
        ArrayList itemsToKeep = new ArrayList();
        for (Object obj : bounds) {
            if (targets.contains((LauncherItem) obj)) {
                itemsToKeep.add(obj);
            }
        }
        if (itemsToKeep.isEmpty()) {
            return;
        }
        // Example: items [A, B, C] and targets [B, D] give itemsToKeep [B], bounds2 [A, C], and an
        // update with nothing added.
        ArrayList bounds2 = new ArrayList();
        Iterator it2 = bounds.iterator();
        while (it2.hasNext()) {
            Object bounds3 = it2.next();
            if (!itemsToKeep.contains((LauncherItem) bounds3)) {
                bounds2.add(bounds3);
            }
        }
        dispatchUpdate(this, bounds, bounds2, EmptyList.INSTANCE, itemsToKeep, false, 16, null);
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    public final List<LauncherItem> getItems() {
        List<LauncherItem> list = this.itemsRef.get();
        // Falls back to an empty list if the reference holds null.
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItemStore)) {
            return false;
        }
        // Items are ignored: two stores with the same kind and mode are equal whatever they hold.
        return this.kind == ((MediaItemStore) obj).kind && this.mode == ((MediaItemStore) obj).mode;
    }

    @Override
    public int hashCode() {
        // Matches equals by using only kind and mode; for example kind 4, mode 0 hashes to 124.
        return (this.kind * 31) + this.mode;
    }

    @Override // java.lang.Iterable
    public Iterator<LauncherItem> iterator() {
        // Iterates the sorted view, not the unsorted list in itemsRef.
        return (Iterator<LauncherItem>) this.items.iterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int style = this.mode;
        String type;
        // Mode 0 is named from the kind table below; modes 1 to 3 get their own prefix around the
        // kind, and any other mode shows both mode and kind.
        if (style != 0) {
            type = style != 1
                    ? style != 2
                    ? style != 3
                    ? StringBuilderHelper.end(StringBuilderHelper.begin("Feed(").append(this.mode).append('|'), this.kind, ')')
                    : StringBuilderHelper.end(StringBuilderHelper.begin("ActionWidgetFeed("), this.kind, ')')
                    : StringBuilderHelper.end(StringBuilderHelper.begin("ContextualFeed("), this.kind, ')')
                    : StringBuilderHelper.end(StringBuilderHelper.begin("ActionFeed("), this.kind, ')');
        } else {
            int kind = this.kind;
            if (kind == 1) {
                type = "Media";
            } else if (kind == 2) {
                type = "Imported";
            } else if (kind == 4) {
                type = "Favorites";
            } else if (kind == 5) {
                type = "Home widget";
            } else if (kind == 6) {
                type = "Most used";
            } else if (kind == 7) {
                type = "Most used blacklist";
            } else if (kind == 9) {
                type = "Blacklist";
            } else {
                type = StringBuilderHelper.end(StringBuilderHelper.begin("StaticFeed("), this.kind, ')');
            }
        }
        // For example, mode 0 with kind 9 gives "Blacklist: " followed by the items list.
        return sb.append(type).append(": ").append(this.items).toString();
    }

    /** The items, as the home suggestion sources read them. */
    public List<? extends LauncherItem> getHsis() {
        // Returns the sorted items field itself, not the itemsRef list.
        return items;
    }
}
