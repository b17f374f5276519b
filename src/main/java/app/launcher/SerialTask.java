/*
 * Wraps a runnable as a Callable that runs it synchronously on the calling thread, then returns an
 * already completed Task with a null result; call never reads the runner field.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/**
 * A runnable queued on a SerialTaskRunner; it completes when the runnable returns.
 */
public final class SerialTask implements Callable<Task<Void>> {
    public final SerialTaskRunner runner;
    public final Runnable runnable;

    public SerialTask(SerialTaskRunner runner, Runnable runnable) {
        this.runner = runner;
        this.runnable = runnable;
    }

    @Override
    public Task<Void> call() {
        runnable.run();
        return Tasks.forResult(null);
    }
}
