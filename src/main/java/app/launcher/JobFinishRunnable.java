/*
 * Runnable that tells a job scheduler service one job is finished, for posting that call to run
 * later.
 */
package app.launcher;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinishRunnable implements Runnable {
    public final JobParameters params;
    public final JobInfoSchedulerService service;

    public JobFinishRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.service = jobInfoSchedulerService;
        this.params = jobParameters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passing false tells the scheduler not to reschedule this job.
        this.service.jobFinished(this.params, false);
    }
}
