package app.launcher;

/**
 * Listener for tasks.
 *
 * @param <TResult> the result type of the task that this listener listens for.
 */
public interface CompletionListener<TResult> {
    /**
     * @param task the completed task.
     */
    void onComplete(Event<TResult> task);
}
