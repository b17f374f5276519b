/*
 * Adds up engaged time across calls, each taking the current time from the caller. The host
 * service checks the calling thread first, and its container's verbose logger receives the total
 * when it is reported.
 */
package app.launcher;

/**
 * Stand-in: the measurement engine's engagement timer (the served library keeps its own
 * internal); only the members SyncTask calls. It adds up the time between its records.
 */
public class EngagementTracker {
    public final TaskHost service;
    /** Elapsed-realtime stamp of the last record. */
    public long lastRecordAt;
    /** Engaged time recorded and not yet reported. */
    public long engagedMillis;

    public EngagementTracker(TaskHost service, long now) {
        this.service = service;
        this.lastRecordAt = now;
    }

    /**
     * Adds the time since the last record; with report set (or force) the total is logged and
     * starts again from zero.
     */
    public void recordEngagement(boolean force, boolean report, long now) {
        service.verifyThread();
        // Adds the time since the previous record; e.g. lastRecordAt 1000 and now 4000 adds 3000
        // ms.
        engagedMillis += now - lastRecordAt;
        lastRecordAt = now;
        if (force || report) {
            service.getHostContainer().logger().verbose.log("Recording engagement, ms", engagedMillis);
            // Reset only after logging, so each logged total covers just the span since the last
            // report.
            engagedMillis = 0;
        }
    }
}
