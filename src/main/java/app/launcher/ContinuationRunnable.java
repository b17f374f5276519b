/*
 * Runs a continuation once its source task has finished and copies the outcome onto the callback's
 * dependent task. A cancellation stays a cancellation, a thrown exception becomes the task's
 * exception, and otherwise the continuation's return value becomes its result.
 */
package app.launcher;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

/** Applies a ContinuationTaskCallback's continuation to the completed task and completes the dependent task with it. */
public final class ContinuationRunnable<TResult, TContinuationResult> implements Runnable {
    public final ContinuationTaskCallback<TResult, TContinuationResult> callback;
    public final Task<TResult> completedTask;

    public ContinuationRunnable(ContinuationTaskCallback<TResult, TContinuationResult> callback, Task<TResult> completedTask) {
        this.callback = callback;
        this.completedTask = completedTask;
    }

    @Override
    public void run() {
        // A cancelled source task skips the continuation entirely.
        if (completedTask.isCanceled()) {
            callback.task.setCanceled();
            return;
        }
        TContinuationResult result;
        try {
            result = callback.continuation.then(completedTask);
        } catch (RuntimeExecutionException e) {
            // RuntimeExecutionException wraps the source task's failure, so its cause is passed
            // on; a cause that is null or not an Exception leaves the wrapper itself.
            callback.task.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (CancellationException e) {
            callback.task.setCanceled();
            return;
        } catch (Exception e) {
            callback.task.setException(e);
            return;
        }
        // Reached only when then returned normally; a null return is set as the result as well.
        callback.task.setResult(result);
    }
}
