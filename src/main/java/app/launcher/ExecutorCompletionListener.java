package app.launcher;

import java.util.concurrent.Executor;

public final class ExecutorCompletionListener<ResultT> implements TaskListener<ResultT> {
    public final Executor executor;
    public final OnCompleteHandler listener;
    public final Object lock = new Object();

    public ExecutorCompletionListener(Executor executor, OnCompleteHandler listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Only unsuccessful tasks are forwarded; the notifier runs on the executor, and a null
     * listener drops the notification.
     */
    @Override
    public final void onComplete(PendingOperation<ResultT> task) {
        if (!task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CompleteNotifier(this, task));
        }
    }
}
