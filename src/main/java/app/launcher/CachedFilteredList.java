package app.launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A filtered list that keeps a reference to the source items.
 */
public final class CachedFilteredList extends MediaItemStore {

    public final ItemChangeNotifier source;
    /**
     * Holds the last result keyed by the identity of the source list; null forces a rebuild.
     */
    public AtomicReference<CachedResult> cache;

    public CachedFilteredList(GridSaver iconLoader, ItemChangeNotifier source, AppDependencies config) {
        super(iconLoader, config, 9, 0, null, LauncherItem.Companion.comparatorFor(config), 16);
        this.source = source;
        this.cache = new AtomicReference<CachedResult>(null);
    }

    @Override
    public void applyUpdate(List<? extends LauncherItem> firstList, List<? extends LauncherItem> secondList, List<? extends LauncherItem> thirdList, List<? extends LauncherItem> fourthList, boolean animateDiff) {
        // Drop the cached result before applying, so the next getFilteredItems rebuilds against
        // the new contents.
        cache.set(null);
        super.applyUpdate(firstList, secondList, thirdList, fourthList, animateDiff);
    }

    /**
     * Returns the source items minus those held by this store. The result is reused until the
     * source list instance changes or applyUpdate runs.
     */
    public List<LauncherItem> getFilteredItems() {
        List source = this.source.getAllItems();
        CachedResult local = cache.get();
        if (local != null) {
            // reuse the cached result while the source list is the same instance
            if (local.input == source) {
                return local.filtered;
            }
        }
        // Work on a copy so the removals never touch the source list.
        List<LauncherItem> filtered = new ArrayList<LauncherItem>(source);
        // Only the rows the pages show: the eligible items (an app disabled or kept while missing,
        // flags 0x100/0x200, is not).
        filtered.removeIf(item -> !item.isEligible());
        // The item store keeps its items by key: the copy is put in the user's sort order (smart
        // or alphabetical, see comparatorFor), which the binary search below relies on.
        Comparator comparator = LauncherItem.Companion.comparatorFor(this.config);
        filtered.sort(comparator);
        for (Object item : getItems()) {
            // binarySearch assumes the copy is sorted by this same comparator; an item it cannot
            // find stays in the result. At most one match is removed per item.
            int index = Collections.binarySearch(filtered, item, comparator);
            if (index >= 0) {
                filtered.remove(index);
            }
        }

        cache.set(new CachedResult(source, filtered));

        return filtered;
    }

    /** The hidden apps: the items this store holds. */
    public List<LauncherItem> hiddenItems() {
        return getItems();
    }

    public List<LauncherItem> visibleItems() {
        return getFilteredItems();
    }

    /** The shown apps, as the home page reads them (apps.all). */
    public List<LauncherItem> getAll() {
        return getFilteredItems();
    }

    public static final class CachedResult {
        public final List<LauncherItem> input;

        public final List<LauncherItem> filtered;

        public CachedResult(List<? extends LauncherItem> input, List<? extends LauncherItem> filtered) {
            this.input = (List<LauncherItem>) input;
            this.filtered = (List<LauncherItem>) filtered;
        }
    }
}
