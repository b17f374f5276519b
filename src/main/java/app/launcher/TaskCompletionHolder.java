/*
 * Holds a listener that is notified through the executor only when the watched task ends
 * cancelled. clearListener removes it under the lock so that later completions do nothing.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class TaskCompletionHolder<TResult> implements TaskCallback<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    public @Nullable @GuardedBy("mLock") Refreshable listener;

    public TaskCompletionHolder(Executor executor, Refreshable listener) {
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
    public final void onComplete(Task<TResult> task) {
        // Completions that are not cancelled are ignored. The lock covers only the null check, so
        // notification is posted outside it; ListenerNotifier receives this holder, not the
        // listener itself.
        if (task.isCanceled()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ListenerNotifier(this));
        }
    }
}
