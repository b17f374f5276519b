/*
 * Base of every home list row. Subclasses supply the view type and binding and may override the
 * touch hooks, which do nothing by default. Rows are matched by class and itemId, and compared in
 * content by equals.
 */
package app.launcher;

import android.view.View;

/**
 * One row of the home list (HomeTileAdapter): it binds the holder its view type builds, answers
 * taps, long presses, scrolls and swipes, and has a stable id.
 */
public abstract class TileItem implements ClickSource {
    public final LauncherReceiverSetup setup;
    /**
     * Mutable, unlike itemId; bit 4 lets a long press drag the row in TileTouchCallback.
     */
    public int flags;
    public final long itemId;

    public TileItem(LauncherReceiverSetup setup, int flags, long itemId) {
        this.setup = setup;
        this.flags = flags;
        this.itemId = itemId;
    }

    public int getFlags() {
        return flags;
    }

    /** The holder kind HomeTileAdapter.TileViewHolderFactory builds for this row. */
    public abstract int getViewType();

    public abstract void bind(HomeTileAdapter.TileViewHolder holder);

    public void onClick(HomeTileAdapter.TileViewHolder holder, View view) {
    }

    public boolean onLongClick(HomeTileAdapter.TileViewHolder holder, View view) {
        return false;
    }

    public void onScrolled(int position, int dx) {
    }

    public void onSwiped(int position, int direction) {
    }

    /** Same row: same kind and id. */
    public boolean isSameItem(TileItem other) {
        // Two rows of different classes that both have itemId 7 count as different rows. other
        // must not be null, or getClass throws NullPointerException.
        return getClass() == other.getClass() && itemId == other.itemId;
    }

    public boolean isContentSame(TileItem other) {
        // Without an equals override this is identity, so a row matches only its own instance.
        return equals(other);
    }

    /** Hides the row's label (the desktop labels setting); rows without one ignore it. */
    public void setHidden(boolean hidden) {
    }

    /** The section the row falls in; rows that open none answer IgnoredItem. */
    public ItemMatcher getVariant() {
        return IgnoredItem.INSTANCE;
    }

    /** Whether the row is in the section the scrollbar is dragged to (ScrollbarController). */
    public boolean highlighted;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
