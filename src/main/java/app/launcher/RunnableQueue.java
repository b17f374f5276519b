/*
 * The draining flag marks an enqueue call that is already looping, so a nested call only adds to
 * the deque and the outer loop picks it up.
 */
package app.launcher;

import java.util.ArrayDeque;

/**
 * Runs the runnables handed to it one after another in the order they came. A runnable enqueued
 * while the queue is running others waits its turn instead of running inside them.
 */
public final class RunnableQueue {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean draining;

    public void enqueue(Runnable runnable) {
        queue.add(runnable);
        if (draining) {
            return;
        }
        draining = true;
        try {
            Runnable next;
            while ((next = queue.poll()) != null) {
                next.run();
            }
        } finally {
            // Reset in finally so that a runnable that throws does not leave later calls only
            // queuing; whatever it left queued runs on the next enqueue.
            draining = false;
        }
    }
}
