/*
 * A header tile in the home tile list that holds an anchor item, an expanded flag and a PageWindow
 * built from its column and row counts. A long click opens the item menu for this tile's item
 * paired with the anchor. A click collapses through the icon pack manager when the header is
 * expanded, and otherwise falls back to the PreferenceItem click. getStateHolder hands out the
 * PageWindow.
 */
package app.launcher;

import android.view.View;

public class HeaderDragView extends PreferenceItem implements DragListener {
    public final LauncherItem anchor;
    public final PageWindow dragHelper;
    public final boolean isExpanded;

    public HeaderDragView(LauncherReceiverSetup launcherReceiverSetup, LauncherItem anchorItem, LauncherItem item, int rows, boolean expanded, int layoutType, int columns) {
        super(launcherReceiverSetup, layoutType, item, 0L, null, 24);
        this.anchor = anchorItem;
        this.isExpanded = expanded;
        this.dragHelper = new PageWindow(columns, rows, 0, 4);
    }

    // Bits 0x20 and 0x40 of the mask select the defaults for the last two int arguments.
    public HeaderDragView(LauncherReceiverSetup launcherReceiverSetup, LauncherItem anchorItem, LauncherItem item, int rows, boolean expanded, int layoutType, int columns, int defaultsMask) {
        // For example, a mask of 96 sets both bits, giving layout type 9 and 3 columns whatever
        // values were passed.
        this(launcherReceiverSetup, anchorItem, item, rows, expanded, (defaultsMask & 32) != 0 ? 9 : layoutType, (defaultsMask & 64) != 0 ? 3 : columns);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean onLongClick(HomeTileAdapter.TileViewHolder holder, View view) {
        MenuTarget anchorLauncherItem = new MenuTarget(getItem(), this.anchor);
        ItemMenu.show(setup, holder.itemView, anchorLauncherItem, true);
        return true;
    }

    @Override
    public void onClick(HomeTileAdapter.TileViewHolder holder, View view) {
        boolean handled = false;
        // An expanded header only collapses, and super.onClick is skipped so the default click
        // action does not also run.
        if (this.isExpanded) {
            setup.iconPackManager.collapse(true);
            handled = true;
        }
        if (handled) {
            return;
        }
        super.onClick(holder, view);
    }

    @Override
    public PageWindow getStateHolder() {
        return this.dragHelper;
    }
}
