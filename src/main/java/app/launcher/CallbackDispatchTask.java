/*
 * Runnable that delivers a task result's value to its dispatcher's success listener, and skips
 * delivery when no listener is set.
 */
package app.launcher;

public final class CallbackDispatchTask implements Runnable {

    public final ListenerDispatcher owner;
    public final TaskResult result;

    public CallbackDispatchTask(ListenerDispatcher owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The listener is read and called under the owner's lock, so a listener cleared under that
        // same lock is never called afterwards.
        synchronized (owner.lock) {
            com.google.android.gms.tasks.OnSuccessListener callback = owner.listener;
            if (callback != null) {
                callback.onSuccess(result.getValue());
            }
        }
    }
}
