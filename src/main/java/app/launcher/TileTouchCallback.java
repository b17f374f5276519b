/*
 * Decides for each row which movements ItemTouchHelper may start and reports the results to an
 * ItemTouchHandler. Moves ask the handler whether to accept, drag starts and ends and swipes are
 * reported to it, and swipe offsets are passed on while drawing.
 */
package app.launcher;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags and swipes of the home list's rows, answered by their adapter. A drag starts only from a
 * row's drag handle (ItemTouchHelper.startDrag), or a home app row's long press (flag 4), which
 * selects the row in its place; swipeable rows swipe sideways.
 */
public final class TileTouchCallback extends ItemTouchHelper.Callback {
    public final ItemTouchHandler handler;

    public TileTouchCallback(ItemTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        TileItem item = handler.getItemAt(viewHolder);
        // A row with flag 4 that canDrop rejects still gets up and down drag flags, but
        // onChildDraw keeps it drawn in place.
        int drag = item != null && (handler.canDrop(item) || (item.getFlags() & 4) != 0)
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipe = viewHolder instanceof HomeTileAdapter.SwipeTileViewHolder
                && ((HomeTileAdapter.SwipeTileViewHolder) viewHolder).isSwipeEnabled()
                ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // ItemTouchHelper treats a true answer as a completed move; false leaves the rows where
        // they were.
        return handler.canMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        handler.onItemSwiped((HomeTileAdapter.TileViewHolder) viewHolder, direction);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder instanceof HomeTileAdapter.TileViewHolder && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // A drag start produces two calls, onDragStarted and then onDragActiveChanged with
            // true; swipe and idle states report nothing here.
            handler.onDragStarted((HomeTileAdapter.TileViewHolder) viewHolder);
            handler.onDragActiveChanged((HomeTileAdapter.TileViewHolder) viewHolder, true);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the row's drag or swipe has fully ended, so the handler learns the holder is
        // released.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof HomeTileAdapter.TileViewHolder) {
            handler.onHolderDetached((HomeTileAdapter.TileViewHolder) viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof HomeTileAdapter.TileViewHolder) {
            // The offset is truncated to whole pixels: a dX of 12.7 reports 12, and -12.7 reports
            // -12.
            handler.onTileScrolled((HomeTileAdapter.TileViewHolder) viewHolder, (int) dX);
        }
        TileItem item = handler.getItemAt(viewHolder);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && item != null && !handler.canDrop(item)) {
            // Zero offsets keep a row that cannot be dropped drawn at its place while the gesture
            // still runs.
            dX = dY = 0;
        }
        // super applies the offsets, zeroed or not, as the view's translation.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
