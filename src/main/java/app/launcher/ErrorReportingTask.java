package app.launcher;

public class ErrorReportingTask extends
        BaseTask<Unit>
{
    public ErrorReportingTask(ComponentOwner owner, boolean log) {
        super(owner, log);
    }

    @Override
    public boolean onError(Throwable thr) {
        CoroutineUtils.logError(this.owner, thr);
        return true;
    }
}
