/*
 * Deferred task that cancels a consent record on a dispatcher and then schedules it again. The
 * index, timestamp and animation flag captured at construction are reused.
 */
package app.launcher;

public final class DelayedRestore implements Runnable {
    public final boolean $animated;
    public final ActionDispatcher dispatcher;
    public final int index;
    public final ConsentRecord record;
    public final long timestamp;

    public DelayedRestore(ActionDispatcher dispatcher, ConsentRecord record, int i, long j, boolean z) {
        this.dispatcher = dispatcher;
        this.record = record;
        this.index = i;
        this.timestamp = j;
        this.$animated = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cancelling first keeps the old scheduled entry from coexisting with the new one.
        this.dispatcher.cancel(this.record);
        // The record is rescheduled with the fourth flag forced to false and the animation flag
        // passed unchanged.
        ActionDispatcher.schedule(this.dispatcher, this.record, this.index, this.timestamp, false, this.$animated);
    }
}
