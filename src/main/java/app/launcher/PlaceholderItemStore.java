/*
 * A DeferredResult node that passes all its settings to the superclass constructor. setAction
 * hands either one action or none to removeItems.
 */
package app.launcher;

import java.util.Collections;
import java.util.Comparator;

import kotlin.collections.EmptyList;

/**
 * A node of the grid store that holds at most one item: the action of the floating button's tap
 * (kind 10) or of its swipe (kind 11). An empty node leaves the button to its default.
 */
public class PlaceholderItemStore extends DeferredResult {
    public PlaceholderItemStore(GridSaver dispatcher, AppDependencies service, int type, int style, LauncherItem item,
            Comparator comparator, int mask) {
        super(dispatcher, service, type, style, item, comparator, mask);
    }

    /** Makes action the one item held here; null empties the node. */
    public final void setAction(LauncherItem action) {
        // Null becomes the shared empty list and any other action a one-element list; both are
        // passed with false.
        removeItems(action == null ? EmptyList.INSTANCE : Collections.singletonList(action), false);
    }
}
