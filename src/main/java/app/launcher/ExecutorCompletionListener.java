/*
 * Passes failed task completions to an OnFailureListener through the given executor and ignores
 * successful ones; clearListener, guarded by the shared lock, stops any later dispatch.
 */
package app.launcher;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorCompletionListener<ResultT> implements TaskCallback<ResultT> {
    public final Executor executor;
    public OnFailureListener listener;
    public final Object lock = new Object();

    public ExecutorCompletionListener(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void clearListener() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(Task<ResultT> task) {
        if (!task.isSuccessful()) {
            // The lock covers only the null check; the CompleteNotifier is queued after the lock
            // is released.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CompleteNotifier(this, task));
        }
    }
}
