/*
 * Pairs an executor with a continuation, so a finished review task reaches the continuation on
 * that executor instead of on the thread that completed it.
 */
package app.launcher;

import java.util.concurrent.Executor;

/** A review step's listener, run on its executor. */
public final class ExecutorListener<T> {
    public final Executor executor;
    public final PromptContinuation<T> continuation;

    public ExecutorListener(Executor executor, PromptContinuation<T> continuation) {
        this.executor = executor;
        this.continuation = continuation;
    }

    public void onComplete(ReviewTask<T> task) {
        executor.execute(() -> continuation.onComplete(task));
    }
}
