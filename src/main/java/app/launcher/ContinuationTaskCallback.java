/*
 * Adapts a Tasks Continuation into a TaskCallback: when the source task completes, work is posted
 * to the given executor together with the continuation and the task that is to receive its result.
 */
package app.launcher;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationTaskCallback<TResult, TContinuationResult> implements TaskCallback<TResult> {
    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    public final CompletableTask<TContinuationResult> task;

    @Override // app.launcher.TaskCallback
    public final void clearListener() {
        throw new UnsupportedOperationException();
    }

    @Override // app.launcher.TaskCallback
    public final void onComplete(Task<TResult> completedTask) {
        // Nothing runs on the completing thread; this callback and the finished task are handed to
        // a ContinuationRunnable on the executor.
        this.executor.execute(new ContinuationRunnable<>(this, completedTask));
    }

    public ContinuationTaskCallback(Executor executor, Continuation<TResult, TContinuationResult> continuation, CompletableTask<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }
}
