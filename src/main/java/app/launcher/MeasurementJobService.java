package app.launcher;

import android.app.job.JobService;

/**
 * The job service measurement uploads are scheduled on; a finished upload calls jobFinished.
 */
public abstract class MeasurementJobService extends JobService {
}
