/*
 * Builds a launcher section of browser-like apps: from the given items it keeps app entries whose
 * installTime has bit 64 set or whose package is one of two search apps. It sorts them
 * alphabetically and follows each with shortcuts loaded through the session's shortcut pinner. The
 * list is paired with a globe header, or null is returned when nothing matched. Construction fails
 * unless args.kind is 10 or 11.
 */
package app.launcher;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class BrowserSuggestionProvider extends SelectionSection {

    public final HeaderItem header;
    public final List<TileItem> defaultItems;

    public BrowserSuggestionProvider(LauncherReceiverSetup factory, MediaItemStore args) {
        super(factory, args, false, true, false, args.mode != 0);
        defaultItems = java.util.Collections.emptyList();
        header = new HeaderItem(
                factory.context.getDrawable(R.drawable.ic_globe),
                factory.context.getString(R.string.category_browsers),
                0L, null, 0, 28
        );
        if (!CollectionUtils.listOf(new Integer[] {10, 11}).contains(args.kind)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public Pair<List<LauncherItem>, ItemMatcher> groupItems(List<? extends LauncherItem> items) {
        ArrayList result = new ArrayList();
        Set browsers = CollectionUtils.setOf(new String[] {
                "com.google.android.googlequicksearchbox",
                "com.google.android.apps.searchlite"
        });
        ArrayList browsersForSorting = new ArrayList();

        // Keep apps with flag 0x40 set, plus the listed search apps
        AppInfoItem c;
        for (LauncherItem launcherItem : items) {
            c = null;
            if (launcherItem instanceof AppInfoItem) {
                AppInfoItem item = (AppInfoItem) launcherItem;
                // Masking with 64 tests that single bit, so installTime 0x41 passes while 0x01
                // does not.
                if ((item.installTime & (long) 64) == (long) 64) {
                    c = item;
                } else if (browsers.contains(launcherItem.container.packageName)) {
                    c = item;
                }
            }
            if (c != null) {
                browsersForSorting.add(c);
            }
        }

        // Sorting happens before shortcuts are interleaved, so each app's shortcuts stay directly
        // after it rather than being mixed into the alphabetical order.
        CollectionUtils.sortWith(browsersForSorting, LauncherItem.alphabeticalComparator);
        Iterator sorted = browsersForSorting.iterator();

        while (sorted.hasNext()) {
            AppInfoItem item = (AppInfoItem) sorted.next();
            result.add(item);
            result.addAll(this.session.shortcutPinner.loadShortcuts(this.session, item, true, true));
        }

        return result.isEmpty() ? null : new Pair(result, this.header);
    }

    @Override
    public List<LauncherItem> sortItems(List<? extends LauncherItem> items) {
        boolean isDebug = LauncherApplication.isDebug;
        // This section never supplies items for sorting
        return java.util.Collections.emptyList();
    }

    @Override
    public List<TileItem> getItems() {
        // This is the empty list set in the constructor.
        return this.defaultItems;
    }
}
