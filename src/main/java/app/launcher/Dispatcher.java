/*
 * Listener slot for a Tasks API completion: onComplete hands an EventDispatchTask, built from this
 * registration and the task, to the executor, unless clearListener has already emptied the slot.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** A task's completion listener registration: once the task completes, its listener is told on the executor (an EventDispatchTask), unless cleared first. */
public final class Dispatcher<TResult> implements TaskCallback<TResult> {
    /**
     * In this class every read and write of listener happens while holding this lock.
     */
    public final Object lock = new Object();
    public final Executor executor;
    public CompletionListener<TResult> listener;

    public Dispatcher(Executor executor, CompletionListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void clearListener() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // The check runs under lock but the dispatch after it does not, so the executor is never
        // called while lock is held; once clearListener has run, later completions dispatch
        // nothing.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new EventDispatchTask(this, task));
    }
}
