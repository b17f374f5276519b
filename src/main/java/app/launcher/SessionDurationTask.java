/*
 * Runnable that writes a minimum session duration into the measurement service's persisted config,
 * then logs the value verbosely. The duration is fixed at construction.
 */
package app.launcher;

public final class SessionDurationTask implements Runnable {
    public final MeasurementService service;
    public final long duration;

    public SessionDurationTask(MeasurementService service, long duration) {
        this.service = service;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The value is stored before logging, so a failing set skips the log entry.
        service.getPersistedConfig().minimumSessionDuration.set(duration);
        service.getLog().verbose
                .log("Minimum session duration set", duration);
    }
}
