/*
 * Notifies the adapter's listener that one item changed, but only when the RecyclerView can take
 * the update. If the view is gone or detached, the refresh is pending, or the holder has no
 * adapter position, it stops without retrying. Otherwise it posts itself back to the view's queue
 * until no item animation is running and every item is visible.
 */
package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DelayedItemRefresh implements Runnable {

    public final PreferenceAdapter owner;
    public final PreferenceAdapter.PendingRefresh holder;
    public final int position;

    public DelayedItemRefresh(final PreferenceAdapter owner, final PreferenceAdapter.PendingRefresh holder, final int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        final RecyclerView view = owner.recyclerView;
        if (view != null && view.isAttachedToWindow()) {
            final PreferenceAdapter.PendingRefresh refresh = holder;
            // An adapter position of -1 means the holder is no longer bound, so there is nothing
            // to refresh.
            if (!refresh.pending && refresh.viewHolder.getAdapterPosition() != -1) {
                final RecyclerView.ItemAnimator itemAnimator = owner.recyclerView.getItemAnimator();
                if (itemAnimator == null || !itemAnimator.isRunning()) {
                    final PreferenceAdapter adapter = owner;
                    final List<PreferenceData> items = adapter.items;
                    boolean isVisible = false;
                    int index = 0;
                    int count = items.size();

                    // Set only when every item is visible
                    while (true) {
                        if (index >= count) {
                            isVisible = true;
                            break;
                        }

                        if (!adapter.items.get(index).visible) {
                            break;
                        }

                        ++index;
                    }

                    // With three items, the second hidden, the scan stops at index 1 and isVisible
                    // stays false.
                    if (isVisible) {
                        owner.listener.notifyItemChanged(holder.viewHolder, position);
                        return;
                    }
                }

                // Retries on a later pass of the view's message queue; the checks above decide
                // whether to keep going.
                owner.recyclerView.post(this);
            }
        }
    }
}
