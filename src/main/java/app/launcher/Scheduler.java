/*
 * Keeps a sweep runnable in pending and a queue of elements in a TreeMap keyed by expiry time. The
 * queue's own lock guards removals, while pending has no locking of its own.
 */
package app.launcher;

import java.util.TreeMap;

/**
 * Stand-in: the scheduler behind an event channel (EventChannel2; its engine is not here): keeps
 * scheduled elements by their expiry time, and an ExpiryRunnable posted as pending sweeps the ones
 * whose time has passed. Only the members its callers use; no file here schedules an element, so
 * the queue stays empty.
 */
public class Scheduler {
    /** Told about an element scheduled on a channel (EventChannel2.schedule). */
    public interface Callback {
    }

    /** The sweep posted and not yet run, or null. */
    public Runnable pending;

    private final Queue queue = new Queue();

    public Queue getQueue() {
        return queue;
    }

    /** The scheduled elements by expiry time. */
    public static final class Queue {
        private final TreeMap<Long, Object> entries = new TreeMap<>();

        /** Drops every element whose expiry time is at or before the given time. */
        public synchronized void removeExpired(long time) {
            // Passing true makes the given time inclusive: with keys 5, 10 and 15,
            // removeExpired(10) leaves only 15. The map holds one element per expiry time.
            entries.headMap(time, true).clear();
        }
    }
}
