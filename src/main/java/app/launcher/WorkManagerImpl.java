/*
 * Keeps the two things that enqueueing work needs: a context and the task executor to run on.
 */
package app.launcher;

import android.content.Context;

/**
 * The work manager a work chain is enqueued through: the app context (to reach the served
 * WorkManager) and the task executor its enqueueing runs on.
 */
public class WorkManagerImpl {
    public final Context context;
    public final WorkTaskExecutor job;

    public WorkManagerImpl(Context context, WorkTaskExecutor job) {
        // Only the application context is stored, so passing an activity here does not keep that
        // activity alive.
        this.context = context.getApplicationContext();
        this.job = job;
    }
}
