/*
 * Runnable that closes out a measurement upload job on the host's job service: it logs that the
 * last upload request was processed, then reports the job finished.
 */
package app.launcher;

import android.app.job.JobParameters;

import java.util.Objects;

public final class MeasurementUploadRunnable implements Runnable {
    public final JobServiceHost service;
    public final MeasurementHost host;
    public final JobParameters params;

    public MeasurementUploadRunnable(JobServiceHost jobServiceHost, MeasurementHost measurementHost, JobParameters jobParameters) {
        this.service = jobServiceHost;
        this.host = measurementHost;
        this.params = jobParameters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JobServiceHost jobServiceHost = this.service;
        MeasurementHost measurementHost = this.host;
        JobParameters jobParameters = this.params;
        // The service is checked for null before the message is logged and the job is finished.
        Objects.requireNonNull(jobServiceHost);
        measurementHost.eventTracker.logMessage("AppMeasurementJobService processed last upload request.");
        ((MeasurementJobService) jobServiceHost.jobService).jobFinished(jobParameters, false);
    }
}
