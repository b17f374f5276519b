package app.launcher;

public final class CallbackDispatchTask implements Runnable {

    public final ResultListenerHolder owner;
    public final TaskResult result;

    public CallbackDispatchTask(ResultListenerHolder owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The callback is read and called under the owner's lock, so it cannot be swapped or
        // cleared mid-dispatch.
        synchronized (owner.lock) {
            ResultCallback callback = owner.callback;
            // A null callback means the result is dropped.
            if (callback != null) {
                callback.onResult(result.getValue());
            }
        }
    }
}
