/*
 * A work request for one run of a worker class. The builder collects the id, the work spec and the
 * tags, and the constructor hands all three to WorkRequest.
 */
package app.launcher;

import androidx.work.ListenableWorker;

/**
 * A work request that runs once.
 */
public final class OneTimeWorkRequest extends WorkRequest {
    public OneTimeWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    /** Builds a one-time request for the given worker class. */
    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {
        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }
    }
}
