/*
 * Uses the item store as a single slot. The constructor starts it holding the given widget or
 * empty, and current reads the first stored item. After each update it compares the held item
 * before and after by identity, and tells the dispatcher when it changed. Whether confirmation is
 * needed rests on whether any stored item is a WidgetItem.
 */
package app.launcher;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * A node of the grid store that holds one placed widget: the favorites widget (kind 5) or the
 * pop-up widget of an app (kind 3). It is the request a new widget is added for: a widget already
 * there is replaced only after the user confirms.
 */
public class DeferredResult extends MediaItemStore {
    // Bit 0x10 of mask selects the default (no widget) for widget.
    public DeferredResult(GridSaver dispatcher, AppDependencies service, int type, int style, LauncherItem widget,
            Comparator comparator, int mask) {
        // Mask 0x13 starts empty and passes 0x03 on to the store. Mask 0x03 with a non-null widget
        // starts holding that widget.
        super(dispatcher, service, type, style, (mask & 16) != 0 || widget == null ? EmptyList.INSTANCE
                : Collections.singletonList(widget), comparator, mask & ~16);
    }

    /** A change of the item held here reaches the grid's observers (the home page's slot rows). */
    @Override
    public void applyUpdate(List<? extends LauncherItem> previous, List<? extends LauncherItem> current,
            List<? extends LauncherItem> added, List<? extends LauncherItem> removed, boolean emptyFlag) {
        // Read before super runs, because the update replaces the items that current reads.
        LauncherItem old = current();
        super.applyUpdate(previous, current, added, removed, emptyFlag);
        // A reference comparison: replacing the item with an equal but distinct object still
        // reports a move.
        if (old != current()) {
            dispatcher.onNodeMoved(this, old, current());
        }
    }

    /** The widget this node holds, or null. */
    public final WidgetItem getAppWidgetItem() {
        // Returns the first WidgetItem found, so a node holding only a non-widget item gives null
        // and needs no confirmation.
        for (LauncherItem item : items) {
            if (item instanceof WidgetItem) {
                return (WidgetItem) item;
            }
        }
        return null;
    }

    /** A widget already placed here is replaced only after asking. */
    public final boolean getShouldConfirm() {
        return getAppWidgetItem() != null;
    }

    /** Places the widget here, in place of the one held before. */
    public final void applyTo(WidgetItem widget) {
        List<LauncherItem> content = Collections.singletonList(widget);
        removeItems(content, false);
    }

    /** The item this node holds, or null. */
    public final LauncherItem current() {
        // An empty list gives null; otherwise the first item, whatever its type.
        return items.isEmpty() ? null : items.get(0);
    }

    public final LauncherItem currentItem() {
        return current();
    }

    public final WidgetItem currentWidget() {
        return getAppWidgetItem();
    }
}
