/*
 * Coroutine job whose exception handler logs the failure against its parent context and reports it
 * as handled.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

public class ErrorReportingTask extends
        CoroutineJobBase<Unit>
{
    public ErrorReportingTask(CoroutineContext owner, boolean log) {
        super(owner, log);
    }

    @Override
    public boolean handleJobException(Throwable thr) {
        CoroutineUtils.logError(this.parentContext, thr);
        return true;
    }
}
