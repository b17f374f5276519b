/*
 * run feeds the source task's result to the listener's continuation. If that step fails, is
 * cancelled or returns null, it settles the listener's resultTask at once. Otherwise it subscribes
 * the same listener to the success, failure and cancellation of the task the continuation returns.
 * The listener is then the one that completes resultTask.
 */
package app.launcher;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Applies the listener's continuation to the finished source task and forwards the outcome of the
 * returned task to the listener.
 */
public final class TaskContinuationRunner implements Runnable {
    public final Task source;
    public final TaskContinuationListener task;

    public TaskContinuationRunner(TaskContinuationListener task, Task source) {
        this.task = task;
        this.source = source;
    }

    @Override
    public final void run() {
        Task continuationTask;
        try {
            // getResult throws RuntimeExecutionException when the source failed and
            // CancellationException when it was cancelled. The continuation's own exceptions
            // surface here too.
            continuationTask = task.continuation.then(source.getResult());
        } catch (RuntimeExecutionException runtimeExecutionException) {
            // The wrapped cause is stored when it is an Exception. Otherwise, for example with an
            // Error, the wrapper itself is stored.
            if (runtimeExecutionException.getCause() instanceof Exception) {
                TaskContinuationListener listener = this.task;
                Exception cause = (Exception) runtimeExecutionException.getCause();
                listener.resultTask.setException(cause);
                return;
            }
            task.resultTask.setException(runtimeExecutionException);
            return;
        } catch (CancellationException cancellationException) {
            task.resultTask.setCanceled();
            return;
        } catch (Exception exception) {
            task.resultTask.setException(exception);
            return;
        }
        // A continuation must return a task. A null result fails resultTask instead of being
        // subscribed to.
        if (continuationTask == null) {
            task.resultTask.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor executor = DirectExecutor.INSTANCE;
        continuationTask.addOnSuccessListener(executor, task);
        continuationTask.addOnFailureListener(executor, task);
        continuationTask.addOnCanceledListener(executor, task);
    }
}
