/*
 * Keeps a final reference to one Service, fixed at construction and never reassigned.
 */
package app.launcher;

import android.app.Service;

/**
 * Holds the job service that measurement uploads run in.
 */
public final class JobServiceHost {
    public final Service jobService;

    public JobServiceHost(Service jobService) {
        this.jobService = jobService;
    }
}
