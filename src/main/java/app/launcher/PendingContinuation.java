/*
 * Declares what a parent-cancellation handler needs from a cancellable continuation. The resume
 * mode and the delegate are public fields; the cause lookup, cancel and detach are abstract
 * operations that subclasses supply.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

/**
 * Stand-in: the coroutines library's cancellable continuation (its engine is internal to the
 * library); only the members a parent-cancellation handler uses.
 */
public abstract class PendingContinuation<T> {
    /** How the continuation resumes; 2 is the reusable cancellable mode. */
    public int resumeMode;
    /** The continuation it resumes. */
    public Continuation<T> delegate;

    public abstract Throwable getCancellationCause(Job parent);

    public abstract boolean cancel(Throwable cause);

    public abstract void detachChild();
}
