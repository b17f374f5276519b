/*
 * A runnable that, when run, does not execute its wrapped task itself but passes it to the queue's
 * enqueue. The stored coroutine context is not used by run.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

public final class DelegatingRunnable implements Runnable {
    public final RunnableQueue queue;
    public final CoroutineContext owner;
    public final Runnable runnable;

    public DelegatingRunnable(RunnableQueue queue, CoroutineContext componentOwner, Runnable runnable) {
        this.queue = queue;
        this.owner = componentOwner;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.queue.enqueue(this.runnable);
    }
}
