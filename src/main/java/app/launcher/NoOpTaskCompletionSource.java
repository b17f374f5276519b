package app.launcher;

/**
 * Job that reports every child failure as not handled.
 */
public final class NoOpTaskCompletionSource extends kotlinx.coroutines.JobImpl {
    public NoOpTaskCompletionSource(kotlinx.coroutines.Job job) {
        super(job);
    }

    @Override
    public boolean childCancelled(Throwable th) {
        return false;
    }
}
