/*
 * Wraps a Play services task. isSuccessful and getResult read the task directly, while the
 * listeners gathered in the list are attached as one completion callback when notifyListeners
 * runs.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * A review step under way: its listeners are told, each on its executor, once the step has
 * completed (at once when it already has).
 */
public final class ReviewTask<T> {
    public final Task<T> task;
    public final List<ExecutorListener<T>> listeners = new ArrayList<>();

    public ReviewTask(Task<T> task) {
        this.task = task;
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public T getResult() {
        return task.getResult();
    }

    /** Hands the step to the listeners added so far, once it completes; each is told once. */
    public void notifyListeners() {
        // Copying and then clearing means a listener added after this call waits for the next
        // notifyListeners and is never told twice.
        List<ExecutorListener<T>> pending = new ArrayList<>(listeners);
        listeners.clear();
        task.addOnCompleteListener(ListenerExecutors.defaultExecutor, completed -> {
            for (ExecutorListener<T> listener : pending) {
                listener.onComplete(this);
            }
        });
    }
}
