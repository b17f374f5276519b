/*
 * Forwards successful task completions to a success listener on a given executor, and stops
 * forwarding once clearListener has set the listener to null. The listener field is shared between
 * threads and is read and written only while holding lock. Each accepted completion is wrapped in
 * a TaskResult and handed to a CallbackDispatchTask that the executor runs.
 */
package app.launcher;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class ListenerDispatcher<TResult> implements TaskCallback<TResult> {
    public final Object lock = new Object();
    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public OnSuccessListener<? super TResult> listener;

    public ListenerDispatcher(Executor executor, OnSuccessListener<? super TResult> listener) {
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
    public final void onComplete(Task<TResult> event) {
        // Cancelled or failed tasks are ignored, so only successful results reach the listener.
        if (event.isCanceled() || !event.isSuccessful()) {
            return;
        }
        // After clearListener() clears the listener, later completions are dropped; the listener task
        // itself runs on the executor, outside the lock.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new CallbackDispatchTask(this, new TaskResult(event)));
    }
}
