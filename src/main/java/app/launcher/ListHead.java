/*
 * state starts as JobState.REMOVED; nodeUpdater gives atomic compare-and-set on the volatile state
 * field, and getNextNode simply reads it.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A job as its handler nodes see it: its state (a single node, a NodeList, or a final state), swapped atomically. */
public class ListHead {
    /**
     * newUpdater requires a volatile reference field named state, and throws otherwise.
     */
    public static final AtomicReferenceFieldUpdater<ListHead, Object> nodeUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ListHead.class, Object.class, "state");

    public volatile Object state = JobState.REMOVED;

    public Object getNextNode() {
        return state;
    }
}
