package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards each list update to the adapter's AJebrKfv0D field, one call per event, with the
 * positions and counts passed through unchanged.
 */
public final class RecyclerUpdateCallback implements UpdateCallback {

    public final RecyclerView.deamkI3qXlxOv8R6pQs adapter;

    public RecyclerUpdateCallback(RecyclerView.deamkI3qXlxOv8R6pQs adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when items are inserted into the adapter.
     */
    @Override
    public void onInserted(int position, int count) {
        adapter.AJebrKfv0D.RoXrOCeUA0Iw(position, count);
    }

    /**
     * Called when items are removed from the adapter.
     */
    @Override
    public void onRemoved(int position, int count) {
        adapter.AJebrKfv0D.vsDG6O1Rz0X2i9EiG6S4hN2oH61X(position, count);
    }

    /**
     * Called when items are changed in the adapter.
     */
    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed through as given, including null.
        adapter.AJebrKfv0D.UgjgL30ksUqUZq6yj(position, count, payload);
    }

    /**
     * Called when items are moved in the adapter.
     */
    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.AJebrKfv0D.AJebrKfv0D(fromPosition, toPosition);
    }
}
