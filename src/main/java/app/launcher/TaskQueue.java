/*
 * Queue of runnables run in insertion order. enqueue adds a task and then drains the queue.
 * Draining runs tasks only while the queue is not paused or allowOverride is set, and it stops as
 * soon as neither holds. Tasks left in the queue wait for a later drain call.
 */
package app.launcher;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A task queue that only runs its tasks while not paused, unless overridden.
 */
public final class TaskQueue {

    public final Queue<Runnable> tasks = new ArrayDeque<>();

    public boolean allowOverride;
    public boolean isDraining;

    /**
     * Starts paused, so tasks only collect until paused is cleared or allowOverride is set and
     * drain runs again.
     */
    public boolean paused = true;

    public final void enqueue(Runnable run) {
        if (!tasks.offer(run)) {
            throw new IllegalStateException("cannot enqueue any more runnables");
        }
        drain();
    }

    public final boolean canRun() {
        return allowOverride || !paused;
    }

    public final void drain() {
        // Guards against re-entry: a task that enqueues another task returns at once, and the
        // outer loop runs the new one.
        if (isDraining) {
            return;
        }
        try {
            isDraining = true;
            while (!tasks.isEmpty() && canRun()) {
                Runnable task = tasks.poll();
                if (task != null) {
                    task.run();
                }
            }
        } finally {
            // Reset in finally, so a task that throws does not block later drains; the remaining
            // tasks stay queued.
            isDraining = false;
        }
    }

}
