package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a tile adapter answers while its rows are dragged and swiped (TileTouchCallback asks it).
 */
public interface ItemTouchHandler {
    /** Moves the row; false refuses the move. */
    boolean canMove(int fromPosition, int toPosition);

    /** Whether the row may be dragged. */
    boolean canDrop(TileItem item);

    void onDragActiveChanged(HomeTileAdapter.TileViewHolder holder, boolean active);

    void onDragStarted(HomeTileAdapter.TileViewHolder holder);

    /** The row is being swiped sideways, dx pixels so far. */
    default void onTileScrolled(HomeTileAdapter.TileViewHolder holder, int dx) {
    }

    /** The row was swiped away in the given direction. */
    default void onItemSwiped(HomeTileAdapter.TileViewHolder holder, int direction) {
    }

    /** The drag or swipe of the row ended. */
    void onHolderDetached(HomeTileAdapter.TileViewHolder holder);

    TileItem getItemAt(RecyclerView.ViewHolder holder);
}
