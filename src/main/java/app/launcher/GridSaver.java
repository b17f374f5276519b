/*
 * Keeps the launcher's item lists, each of them a MediaItemStore. There is one fixed node per kind
 * in a 12-slot array, plus per-id nodes that are built on demand and cached by (id, kind). The
 * constructor fills the fixed nodes from the saved rows, queues rows whose item is not loaded yet,
 * and then subscribes to the item store. On each item change, queued rows that can now be resolved
 * are placed first. The change then reaches the fixed nodes, the cached ones, and last the outside
 * listeners; session and move events are only relayed.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.CoroutineScope;

/**
 * One object per grid. It acts as the item store's change listener and relays node events to its
 * own listeners and observers.
 */
public final class GridSaver implements ChangeListener, StateChangeListener, NodeObserver {
    
    /**
     * This also serves as the coroutine scope that getScope returns, and removePopupWidgets casts
     * it to Launcher for its widget manager.
     */
    public final AppDependencies provider;
    /**
     * The source of every item; getOrCreateNode locks on it while it obtains a batch.
     */
    public final ItemChangeNotifier store;
    /**
     * Indexed by kind 0 to 11. Slots of kinds with no fixed node stay null, and every loop skips
     * them.
     */
    public final MediaItemStore[] nodes;
    /**
     * An entry stays until forget drops it.
     */
    public final HashMap<CacheKey, MediaItemStore> cache;
    /**
     * These are told of item changes after every node; session updates go straight to them.
     */
    public final List<StateChangeListener> listeners;
    /**
     * These receive onNodeMoved relays in registration order.
     */
    public final List<NodeObserver> observers;
    
    // Special nodes
    public final MediaItemStore firstNode;
    /** The app list less the blacklist (kind 9), read as apps. */
    public final CachedFilteredList baseNode, apps;
    /**
     * Kinds as the constructor sets them: second 6, third 7, fourth 1, fifth 8, sixth 3.
     */
    public final MediaItemStore secondNode;
    public final MediaItemStore thirdNode;
    public final MediaItemStore fourthNode;
    public final MediaItemStore fifthNode;
    public final MediaItemStore sixthNode;
    /** The home widget (kind 5), read as widgetSlot. */
    public final DeferredResult headerNode, widgetSlot, launcher;
    /** The floating button's tap action (kind 10) and its swipe action (kind 11). */
    public final PlaceholderItemStore footerNode, buttonSlot, primaryFabAction;
    public final PlaceholderItemStore trailerNode, swipeSlot, secondaryFabAction;

    public GridSaver(AppDependencies provider, ItemChangeNotifier store, GridState state) {
        this.nodes = new MediaItemStore[12];
        this.cache = new HashMap();
        this.listeners = new ArrayList();
        this.observers = new ArrayList();
        
        this.provider = provider;
        this.store = store;

        // Initialize nodes
        firstNode = new MediaItemStore(this, provider, 4, 0, null, null, 48);
        // One object under both names; the same holds for each three-name declaration below.
        baseNode = apps = new CachedFilteredList(this, store, provider);
        secondNode = new MediaItemStore(this, provider, 6, 0, null, null, 48);
        thirdNode = new MediaItemStore(this, provider, 7, 0, null, null, 48);
        fourthNode = new MediaItemStore(this, provider, 1, 0, null, null, 48);
        fifthNode = new MediaItemStore(this, provider, 8, 0, null, null, 48);
        sixthNode = new MediaItemStore(this, provider, 3, 0, null, null, 48);
        headerNode = widgetSlot = launcher = new DeferredResult(this, provider, 5, 0, null, null, 48);
        footerNode = buttonSlot = primaryFabAction = new PlaceholderItemStore(this, provider, 10, 0, null, null, 48);
        trailerNode = swipeSlot = secondaryFabAction = new PlaceholderItemStore(this, provider, 11, 0, null, null, 48);

        // Register nodes by kind
        List<MediaItemStore> allNodes = CollectionUtils.listOf(new MediaItemStore[]{
                baseNode, secondNode, fourthNode, firstNode, 
                fifthNode, sixthNode, thirdNode, headerNode, footerNode, trailerNode});
        
        // Slots are indexed by each node's kind, which must be below 12. If two nodes share a
        // kind, the one later in the list wins.
        for (MediaItemStore node : allNodes) {
            // Example: headerNode, built with kind 5, lands in nodes[5].
            nodes[node.kind] = node;
        }

        // Link parents/children
        fourthNode.childFeeds = CollectionUtils.listOf(new MediaItemStore[]{thirdNode, baseNode});
        // A new favorite (kind 4) is also unhidden (kind 9), as the details dialog's row says.
        firstNode.childFeeds = CollectionUtils.listOf(new MediaItemStore[]{thirdNode, baseNode});
        // An app taken out of the suggestions (kind 7) leaves the most used (kind 6) at once.
        thirdNode.childFeeds = CollectionUtils.listOf(new MediaItemStore[]{fourthNode, firstNode, baseNode, secondNode});
        // The only child list made mutable, so the app list's children can be changed later.
        baseNode.childFeeds = CollectionUtils.mutableListOf(new MediaItemStore[]{secondNode});

        // Load initial data
        ArrayList[] itemsByKind = new ArrayList[12];

        // Rows keep their saved order, so items within a kind are appended in that order before
        // any sort.
        List<ItemDescriptor> groups = state.groups;
        for (ItemDescriptor group : groups) {
            // Only the upper bound is checked, so a slot of 12 or more is skipped rather than
            // overflowing the array.
            if (group.slot < 12) {
                // The active flag is true here, as in restoreLoaded and buildLeafNode, while
                // getNode passes its caller's flag.
                LauncherItem item = store.obtainItem(group.id, true);
                if (item != null) {
                    // A slot's list is created with its first item, so null marks a kind with no
                    // saved rows.
                    if (itemsByKind[group.slot] == null) {
                        itemsByKind[group.slot] = new ArrayList();
                    }
                    itemsByKind[group.slot].add(item);
                } else {
                    // A row whose item is not loaded yet waits in unresolved. That field is
                    // already initialized, because Java runs field initializers before the
                    // constructor body.
                    unresolved.add(group);
                }
            }
        }

        for (int i = 0; i < 12; i++) {
            ArrayList<LauncherItem> items = itemsByKind[i];
            if (items != null) {
                MediaItemStore node = nodes[i];
                if (node != null) {
                    // items holds the sorted copy when a comparator exists, while itemsRef keeps
                    // the unsorted input order. Items for a kind with no registered node are
                    // dropped.
                    node.items = node.comparator != null ? CollectionUtils.sortedWith(items, node.comparator) : items;
                    node.itemsRef.set(items);
                }
            }
        }

        // Registered last, so change callbacks can only arrive after every node has its initial
        // items.
        store.changeListeners.add(this);
    }

    /**
     * The stored rows whose items were not loaded yet when the grid was built (the items load after
     * it at start): each goes to the end of its node once its item comes in.
     */
    private List<ItemDescriptor> unresolved = new ArrayList<>();

    private void restoreLoaded() {
        // A fresh list is swapped in first, so rows that are still unresolved are queued into it
        // again and wait for a later change.
        List<ItemDescriptor> waiting = unresolved;
        unresolved = new ArrayList<>();
        ArrayList[] itemsByKind = new ArrayList[12];
        // Every queued row has a slot below 12, since the constructor queues only such rows.
        for (ItemDescriptor group : waiting) {
            LauncherItem item = store.obtainItem(group.id, true);
            if (item == null) {
                unresolved.add(group);
            } else {
                // A slot's list starts as a copy of the node's current items, and new items go
                // after them. Example: node items [A, B] and two rows now resolving to C and D
                // give [A, B, C, D].
                if (itemsByKind[group.slot] == null) itemsByKind[group.slot] = new ArrayList(nodes[group.slot] != null ? nodes[group.slot].getItems() : Collections.emptyList());
                itemsByKind[group.slot].add(item);
            }
        }
        for (int i = 0; i < 12; i++) {
            // Each touched node gets its whole list in one call. A slot with no node still builds
            // a list, which is then dropped.
            if (itemsByKind[i] != null && nodes[i] != null) nodes[i].removeItems(itemsByKind[i], false);
        }
    }

    public final DeferredResult buildRootNode(LauncherItem item) {
        // Returns null for items whose icon is hidden, and no node is built or cached for them.
        if (!item.shouldShowIcon()) return null;

        // The cache key is the item's sub-id with kind 3.
        int id = item.key.getSubId();
        // The cast relies on every kind-3 entry being a DeferredResult; buildRootNode is the only
        // shown path that creates kind 3.
        return (DeferredResult) getOrCreateNode(id, 3, true, new UnaryFunction<List<? extends LauncherItem>, DeferredResult>() {
            @Override
            public DeferredResult invoke(List<? extends LauncherItem> items) {
                // The node gets the first saved item, or null when the feed had none.
                return new DeferredResult(GridSaver.this, provider, id, 3, items.isEmpty() ? null : (LauncherItem) items.get(0), null, 32);
            }
        });
    }

    /**
     * Returns the kind 2 node for the id. active is passed to obtainItem and matters only on the
     * first, uncached call.
     */
    public final MediaItemStore getNode(int id, boolean active) {
        return getOrCreateNode(id, 2, active, new UnaryFunction<List<? extends LauncherItem>, MediaItemStore>() {
            @Override
            public MediaItemStore invoke(List<? extends LauncherItem> items) {
                return new MediaItemStore(GridSaver.this, provider, id, 2, items, null, 32);
            }
        });
    }

    /**
     * Looks up the cache, queries the feed outside the cache lock, then checks again under the
     * lock. If another thread stored a node for the same key in between, that node is returned and
     * the items loaded here are discarded, so each cached key maps to only one node.
     */
    public final MediaItemStore getOrCreateNode(int id, int kind, boolean active, UnaryFunction<? super List<? extends LauncherItem>, ? extends MediaItemStore> factory) {
        CacheKey cacheKey = new CacheKey(id, kind);
        synchronized (cache) {
            MediaItemStore cached = cache.get(cacheKey);
            if (cached != null) return cached;
        }

        // The feed query runs with no lock held.
        Iterable<FeedItemIdentifier> identifiers = provider.database.getFeedDao().getItemIdentifiers(id, kind);
        List<LauncherItem> items;
        // Held for the whole loop so that all items are obtained from the store under one lock.
        synchronized (store) {
            items = new ArrayList();
            for (FeedItemIdentifier ref : identifiers) {
                // Identifiers whose item the store cannot give are skipped, so the list may be
                // shorter than the feed.
                LauncherItem item = store.obtainItem(ref, active);
                if (item != null) items.add(item);
            }
        }

        synchronized (cache) {
            MediaItemStore node = cache.get(cacheKey);
            if (node == null) {
                // The factory runs while the cache lock is held, so other lookups wait for it.
                node = factory.invoke(items);
                cache.put(cacheKey, node);
            }
            return node;
        }
    }

    /** The scope the grid's work runs in: the app's. */
    public final CoroutineScope getScope() {
        // The dependencies object is itself the scope.
        return provider;
    }

    /** Empties the pop-up widget node (mode 3, see buildRootNode) of every app loaded, releasing its widget. */
    public final void removePopupWidgets() {
        List<MediaItemStore> cachedNodes;
        synchronized (cache) {
            // A snapshot, so widget removal runs without the cache lock.
            cachedNodes = new ArrayList(cache.values());
        }
        for (MediaItemStore node : cachedNodes) {
            if (node.mode == 3) {
                WidgetItem widget = ((DeferredResult) node).currentWidget();
                // The cast requires the dependencies object to be a Launcher.
                if (widget != null) ((Launcher) provider).widgetManager.removeWidget(widget);
                // The emptied node stays cached; only forget makes the next request read the saved
                // items again.
                node.removeItems(EmptyList.INSTANCE, false);
            }
        }
    }

    public final MediaItemStore buildLeafNode(LauncherItem item) {
        if (!item.shouldShowIcon()) return null;

        // Kind 1 under the item's sub-id, always requested as active. Unlike buildRootNode's
        // single item, this node gets every saved item.
        int id = item.key.getSubId();
        return getOrCreateNode(id, 1, true, new UnaryFunction<List<? extends LauncherItem>, MediaItemStore>() {
            @Override
            public MediaItemStore invoke(List<? extends LauncherItem> items) {
                return new MediaItemStore(GridSaver.this, provider, id, 1, items, null, 32);
            }
        });
    }

    @Override
    public void onSessionsUpdated(MediaItemStore node, List<? extends LauncherItem> appsRunning, 
                                  List<? extends LauncherItem> appsDormant, Collection<? extends LauncherItem> activeSet, 
                                  Collection<? extends LauncherItem> inactiveSet, boolean isBuilding) {
        for (StateChangeListener listener : listeners) {
            // Relayed unchanged and in registration order; the nodes themselves are not told here.
            listener.onSessionsUpdated(node, appsRunning, appsDormant, activeSet, inactiveSet, isBuilding);
        }
    }

    @Override
    public void onItemsChanged(List<? extends LauncherItem> nodeItems, List<? extends LauncherItem> appsRunning, List<? extends LauncherItem> appsDormant) {
        // Queued rows are placed before any node sees the change, so the change reaches the nodes
        // with their restored items.
        if (!unresolved.isEmpty()) restoreLoaded();
        // Fixed nodes are visited in kind order, which is array index order, not the order they
        // were registered in.
        for (MediaItemStore node : nodes) {
            if (node != null) node.onItemsChanged(nodeItems, appsRunning, appsDormant);
        }

        List<MediaItemStore> cachedNodes;
        synchronized (cache) {
            // Copies the values under the lock so that onItemsChanged runs without holding the
            // cache lock and is not disturbed by concurrent puts.
            cachedNodes = new ArrayList(cache.values());
        }
        // Nodes dropped by forget are no longer reached here, even if something still holds them.
        for (MediaItemStore node : cachedNodes) {
            node.onItemsChanged(nodeItems, appsRunning, appsDormant);
        }

        // Outside listeners are told only after every fixed and cached node has been updated.
        for (StateChangeListener listener : listeners) {
            listener.onItemsChanged(nodeItems, appsRunning, appsDormant);
        }
    }

    @Override
    public void onNodeMoved(MediaItemStore node, LauncherItem oldItem, LauncherItem newItem) {
        for (NodeObserver observer : observers) {
            observer.onNodeMoved(node, oldItem, newItem);
        }
    }

    /**
     * Puts the sorted nodes in order again (their comparators read the ranks and the smart sort
     * setting): run after a usage refresh has ranked the items anew and when the sort setting
     * changes. Listeners hear of each node as of any update.
     */
    public final void loadIcons() {
        List<MediaItemStore> all = new ArrayList<>();
        for (MediaItemStore node : nodes) {
            if (node != null) all.add(node);
        }
        synchronized (cache) {
            all.addAll(cache.values());
        }
        for (MediaItemStore node : all) {
            // Handing a node its own list makes it sort again. Nodes with no comparator or no
            // items are left as they are.
            if (node.comparator != null && node.hasItems()) node.removeItems(node.getItems(), false);
        }
    }

    /** The cached node of (id, kind) is dropped: the next request reads its saved items again. */
    public final void forget(int id, int kind) {
        synchronized (cache) {
            // A node already handed out stays usable, but onItemsChanged and loadIcons no longer
            // reach it.
            cache.remove(new CacheKey(id, kind));
        }
    }
}
