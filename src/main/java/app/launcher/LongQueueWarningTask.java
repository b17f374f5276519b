/*
 * Delayed runnable whose HostContext goes to DelayedPost; when run it logs a long-queue warning
 * through the TaskHost's container.
 */
package app.launcher;

public final class LongQueueWarningTask extends DelayedPost {

    public final TaskHost host3;

    public LongQueueWarningTask(TaskHost taskHost, HostContext delay) {
        super(delay);
        this.host3 = taskHost;
    }

    @Override
    public final void run() {
        this.host3.getHostContainer().container.log("Tasks have been queued for a long time");
    }
}
