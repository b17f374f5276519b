/*
 * Runnable that reports a task's exception to its owner's failure listener, read under the owner's
 * lock when it runs.
 */
package app.launcher;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/** Tells an {@link ExecutorCompletionListener}'s failure listener of its task's exception, unless cleared first. */
public final class CompleteNotifier implements Runnable {
    public final ExecutorCompletionListener<?> owner;
    public final Task<?> task;

    public CompleteNotifier(ExecutorCompletionListener<?> owner, Task<?> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        // Holding owner.lock means a listener cleared under the same lock is either called before
        // the clearing or seen as null and skipped.
        synchronized (owner.lock) {
            OnFailureListener listener = owner.listener;
            if (listener != null) {
                listener.onFailure(task.getException());
            }
        }
    }
}
