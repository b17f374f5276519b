/*
 * Adapts TileItem's callbacks to list-style names. isSameItem, isContentSame, onClick, onLongClick
 * and onSwiped each forward to areItemsTheSame, areContentsTheSame, onItemClick, onItemLongClick
 * and onItemChanged, which subclasses override. The default equality checks fall back to
 * TileItem's own versions. Comparing with a TileItem that is not a ListItem always yields false,
 * and an id comes from IdCounter when none is given.
 */
package app.launcher;

import android.view.View;

/**
 * A row of a notification list (the chips of an item's notifications) on the home list's row
 * base: its view type is given, and the list's diff, click and change calls reach it under the
 * names these rows use.
 */
public abstract class ListItem extends TileItem {
    public final LauncherReceiverSetup appComponents;
    public final int viewType;
    /** The columns the row spans in a grid list; 0 for the list's default. */
    public int spanSize;

    public ListItem(LauncherReceiverSetup appComponents, int viewType, long itemId) {
        // getViewType is overridden to return viewType, whatever TileItem receives here.
        super(appComponents, 0, itemId);
        this.appComponents = appComponents;
        this.viewType = viewType;
    }

    public ListItem(LauncherReceiverSetup appComponents, int viewType) {
        this(appComponents, viewType, IdCounter.nextId());
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public boolean areItemsTheSame(ListItem other) {
        // The call goes to super explicitly, because isSameItem on this class would call
        // areItemsTheSame again and recurse without end; the same holds for areContentsTheSame.
        return super.isSameItem(other);
    }

    public boolean areContentsTheSame(ListItem other) {
        return super.isContentSame(other);
    }

    @Override
    public boolean isSameItem(TileItem other) {
        return other instanceof ListItem && areItemsTheSame((ListItem) other);
    }

    @Override
    public boolean isContentSame(TileItem other) {
        return other instanceof ListItem && areContentsTheSame((ListItem) other);
    }

    public void onItemClick(HomeTileAdapter.TileViewHolder holder, View view) {
    }

    /**
     * Returning false by default leaves a long press unconsumed.
     */
    public boolean onItemLongClick(HomeTileAdapter.TileViewHolder holder, View view) {
        return false;
    }

    @Override
    public void onClick(HomeTileAdapter.TileViewHolder holder, View view) {
        onItemClick(holder, view);
    }

    @Override
    public boolean onLongClick(HomeTileAdapter.TileViewHolder holder, View view) {
        return onItemLongClick(holder, view);
    }

    /** The row at [position] was swiped away (in [direction]); a row that stays binds again. */
    public void onItemChanged(int position, int direction) {
    }

    @Override
    public void onSwiped(int position, int direction) {
        onItemChanged(position, direction);
    }
}
