package app.launcher;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards each list update to the adapter's observers, one call per event, with the
 * positions and counts passed through unchanged.
 */
public final class RecyclerUpdateCallback implements ListUpdateCallback {

    public final RecyclerView.Adapter adapter;

    public RecyclerUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when items are inserted into the adapter.
     */
    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    /**
     * Called when items are removed from the adapter.
     */
    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    /**
     * Called when items are changed in the adapter.
     */
    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed through as given, including null.
        adapter.notifyItemRangeChanged(position, count, payload);
    }

    /**
     * Called when items are moved in the adapter.
     */
    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }
}
