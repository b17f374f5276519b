/*
 * Runnable that purges entries that have expired as of the stored time from the scheduler's queue,
 * then clears the scheduler's pending field.
 */
package app.launcher;

public final class ExpiryRunnable implements Runnable {

    public final Scheduler scheduler;
    public final long expiryTime;

    public ExpiryRunnable(Scheduler scheduler, long expiryTime) {
        this.scheduler = scheduler;
        this.expiryTime = expiryTime;
    }

    @Override
    public final void run() {
        this.scheduler.getQueue().removeExpired(this.expiryTime);
        this.scheduler.pending = null;
    }
}
