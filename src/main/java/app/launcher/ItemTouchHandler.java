package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch callbacks for tiles: selection, drag start and end, moves between positions, and swipes
 * with a direction.
 */
public interface ItemTouchHandler {
    boolean canSelect(ViewState viewState);

    void clearView(RecyclerView.wwfC2SmO9oiSmT6z78PF5DTON viewHolder);

    ViewState getViewState(RecyclerView.wwfC2SmO9oiSmT6z78PF5DTON viewHolder);

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(HomeTileAdapter.ItemHolder itemHolder, int direction);

    void setItemSelected(HomeTileAdapter.ItemHolder itemHolder, boolean selected);

    void onDragStart(HomeTileAdapter.ItemHolder itemHolder);

    void onDragEnd(HomeTileAdapter.ItemHolder itemHolder);
}
