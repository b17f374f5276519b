/*
 * Pairs a task completion source with a cancellation token, so a continuation can finish its task
 * with a result, an exception or cancellation.
 */
package app.launcher;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The task a continuation completes: with its result, its failure, or as canceled. */
public final class CompletableTask<T> {
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    /**
     * Built on the token, so cancelling it through setCanceled makes the task canceled while it is
     * still pending.
     */
    public final TaskCompletionSource<T> source = new TaskCompletionSource<>(cancellation.getToken());

    public void setResult(T result) {
        source.setResult(result);
    }

    public void setException(Exception e) {
        source.setException(e);
    }

    public void setCanceled() {
        cancellation.cancel();
    }

    public Task<T> getTask() {
        return source.getTask();
    }
}
