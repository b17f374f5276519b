/*
 * Lets a completion source notify one registered listener or detach it; onComplete receives the
 * finished task itself.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

/**
 * A listener registration on a Play services task: told once the task completes, and cleared when
 * the listener is removed.
 */
public interface TaskCallback<TResult> {
    void clearListener();

    void onComplete(Task<TResult> task);
}
