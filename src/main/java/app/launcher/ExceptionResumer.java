/*
 * Reacts to a job's failure or cancellation by cancelling the PendingContinuation it was built
 * for. handleException asks the continuation for the cause tied to the job and lets a queued
 * delegate postpone it. Otherwise it cancels the continuation, then detaches it. invoke lets the
 * handler be called as a one-argument function returning Unit.
 */
package app.launcher;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

public final class ExceptionResumer extends ResumeBase {
    public final PendingContinuation<?> continuation;

    public ExceptionResumer(PendingContinuation<?> pendingContinuation) {
        this.continuation = pendingContinuation;
    }

    @Override
    public void handleException(Throwable cause) {
        PendingContinuation<?> pendingContinuation = this.continuation;
        Job job = this.job;
        // The job field comes from ResumeBase and must be set before this runs; a null job throws
        // NullPointerException.
        Objects.requireNonNull(job);
        // The incoming cause is not passed on; the continuation derives the cause from the job.
        Throwable cancellationCause = pendingContinuation.getCancellationCause(job);
        int resumeMode = pendingContinuation.resumeMode;
        boolean postponed = false;
        // In resume mode 2 a queued delegate may defer the cancellation.
        if (resumeMode == 2) {
            Continuation<?> delegate = pendingContinuation.delegate;
            QueuedContinuation queued = (QueuedContinuation) (!(delegate instanceof QueuedContinuation) ? null : delegate);
            if (queued != null) {
                postponed = queued.postponeCancellation(cancellationCause);
            }
        }
        if (!postponed) {
            pendingContinuation.cancel(cancellationCause);
            pendingContinuation.detachChild();
        }
    }

    @Override
    public Object invoke(Object cause) {
        handleException((Throwable) cause);
        return Unit.INSTANCE;
    }
}
