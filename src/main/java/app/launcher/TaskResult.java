/*
 * Wraps a finished Play services task so its value can be read; getResult also throws
 * IllegalStateException if the task has not completed yet.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

/**
 * A completed task, as a result processor sees it.
 */
public final class TaskResult {
    public final Task<?> task;

    public TaskResult(Task<?> task) {
        this.task = task;
    }

    /** The task's result; throws when the task failed. */
    public Object getValue() {
        return task.getResult();
    }
}
