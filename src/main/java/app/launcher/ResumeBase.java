/*
 * An abstract cancellation handler that keeps the job it is installed on. Subclasses decide what
 * handleException and invoke do with the cause.
 */
package app.launcher;

import kotlinx.coroutines.Job;

/**
 * Stand-in: the coroutines library's cancelling job node (a handler its parent job runs when it
 * starts cancelling); only the members its handlers use.
 */
public abstract class ResumeBase {
    /** The parent job this handler is installed on. */
    public Job job;

    public abstract void handleException(Throwable cause);

    public abstract Object invoke(Object cause);
}
