/*
 * Adapts a Callable to a Runnable, passing its return value to the listener's onSuccess or any
 * failure to onError.
 */
package app.launcher;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {
    public final ResultListener listener;
    public final Callable task;

    public CallableRunnable(ResultListener listener, Callable task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.listener.onSuccess(this.task.call());
        } catch (Exception e) {
            this.listener.onError(e);
        } catch (Throwable e) {
            this.listener.onError(new RuntimeException(e));
        }
    }

}
