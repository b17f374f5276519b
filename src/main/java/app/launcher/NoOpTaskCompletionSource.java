package app.launcher;

/**
 * Job that reports every child failure as not handled.
 */
public final class NoOpTaskCompletionSource extends BaseJob {
    public NoOpTaskCompletionSource(UpdateJob job) {
        super(job);
    }

    @Override
    public boolean childFailed(Throwable th) {
        return false;
    }
}
