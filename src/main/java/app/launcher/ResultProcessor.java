/*
 * Adapts a Play services continuation: then wraps the finished task in a TaskResult and passes it
 * to process. Whatever process returns or throws becomes the continuation's result.
 */
package app.launcher;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * A continuation that sees the finished task as a TaskResult.
 */
@SuppressWarnings("rawtypes")
public interface ResultProcessor extends Continuation {
    Object process(TaskResult result) throws Exception;

    @Override
    default Object then(Task task) throws Exception {
        return process(new TaskResult(task));
    }
}
