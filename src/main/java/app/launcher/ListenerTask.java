package app.launcher;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** Hands a succeeded task's result to its ListenerDispatcher's listener, unless the listener was cleared since. */
public final class ListenerTask<TResult> implements Runnable {
    public final ListenerDispatcher<TResult> dispatcher;
    public final Task<TResult> task;

    public ListenerTask(ListenerDispatcher<TResult> dispatcher, Task<TResult> task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (dispatcher.lock) {
            OnSuccessListener<? super TResult> listener = dispatcher.listener;
            if (listener != null) {
                listener.onSuccess(task.getResult());
            }
        }
    }
}
