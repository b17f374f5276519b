/*
 * Chains a success continuation after a source task and mirrors the outcome into resultTask.
 * onComplete only hands the finished source task to the executor inside a TaskContinuationRunner,
 * so no continuation code runs inside this call. The three listener methods then map success,
 * failure and cancellation onto setResult, setException and setCanceled of resultTask.
 */
package app.launcher;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Once the source task completes, runs the success continuation on the executor (a
 * TaskContinuationRunner); the task it returns completes the result task through the listeners
 * here.
 */
public final class TaskContinuationListener<TResult, TContinuationResult> implements TaskCallback<TResult>,
        OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener {
    public final Executor executor;
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final CompletableTask<TContinuationResult> resultTask;

    public TaskContinuationListener(Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation,
            CompletableTask<TContinuationResult> resultTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override
    public void clearListener() {
        // a continuation stays registered for good
        throw new UnsupportedOperationException();
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // Nothing else happens here; which thread runs the continuation depends entirely on the
        // executor given to the constructor.
        executor.execute(new TaskContinuationRunner(this, task));
    }

    @Override
    public void onSuccess(TContinuationResult result) {
        resultTask.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        resultTask.setException(e);
    }

    @Override
    public void onCanceled() {
        // Cancellation is forwarded as cancellation rather than turned into an exception.
        resultTask.setCanceled();
    }
}
