package app.launcher;

import com.google.android.gms.tasks.Task;

/**
 * Listener for tasks.
 *
 * @param <TResult> the result type of the task that this listener listens for.
 */
public interface CompletionListener<TResult> {
    /**
     * @param task the completed task.
     */
    void onComplete(Task<TResult> task);
}
