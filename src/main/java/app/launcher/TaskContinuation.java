/*
 * Acts as a Play services continuation whose result is simply what work.call() returns. The
 * previous task is not inspected, and an exception thrown by work fails the continuation's task.
 */
package app.launcher;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/**
 * Runs the next queued piece of work of a SerialTaskRunner once the one before it has finished,
 * whatever its outcome.
 */
@SuppressWarnings("rawtypes")
public final class TaskContinuation implements Continuation {
    public final SerialTaskRunner runner;
    public final Callable<?> work;

    public TaskContinuation(SerialTaskRunner runner, Callable<?> work) {
        this.runner = runner;
        this.work = work;
    }

    @Override
    public Object then(Task previous) throws Exception {
        return work.call();
    }
}
