/*
 * Holds only mutable public state, with no behaviour of its own. Readers see whatever was last
 * assigned, and recyclerView and listener start as null.
 */
package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the swipe state of an item touch helper as DelayedItemRefresh reads it (the served
 * ItemTouchHelper keeps these members to itself): the list it is attached to, its running
 * recover animations (items; each visible once it has ended) and the listener told of a finished
 * swipe. Only the members DelayedItemRefresh reads.
 */
public class PreferenceAdapter {
    public RecyclerView recyclerView;
    /**
     * The list reference is final; only its contents change.
     */
    public final List<PreferenceData> items = new ArrayList<>();
    public Listener listener;

    /** Told that the swipe of a row has ended. */
    public interface Listener {
        void notifyItemChanged(RecyclerView.ViewHolder viewHolder, int position);
    }

    /** A swiped row waiting for its notification; pending while another one replaced it. */
    public static class PendingRefresh {
        /**
         * Starts false; nothing in these classes ever sets it.
         */
        public boolean pending;
        public final RecyclerView.ViewHolder viewHolder;

        public PendingRefresh(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }
}
