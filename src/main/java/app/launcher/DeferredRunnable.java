/*
 * Re-dispatches an action on a thread of its own. The dispatcher, record, key, retry count, start
 * time and force flag are captured at construction. When run, the runnable unregisters the record,
 * clears the key's active state, then calls ActionDispatcher.dispatch with a true flag.
 */
package app.launcher;

public final class DeferredRunnable implements Runnable {

    public final ActionDispatcher dispatcher;
    public final ConsentRecord record;
    public final long key;
    public final int retryCount;
    public final long startTime;
    public final boolean force;

    public DeferredRunnable(
            ActionDispatcher dispatcher,
            ConsentRecord record,
            long key,
            int retryCount,
            long startTime,
            boolean force) {
        this.dispatcher = dispatcher;
        this.record = record;
        this.key = key;
        this.retryCount = retryCount;
        this.startTime = startTime;
        this.force = force;
    }

    @Override
    public final void run() {
        // Unregistering and deactivating happen before dispatch, so the dispatch call sees the
        // record and key already cleared.
        dispatcher.unregister(record);
        dispatcher.setActive(key, false);
        ActionDispatcher.dispatch(
                dispatcher,
                record,
                retryCount,
                startTime,
                true,
                force);
    }
}
