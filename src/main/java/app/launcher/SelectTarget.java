/*
 * Three members: trySelect decides the select at most once, resumeWithError fails it with a cause,
 * and getCompletion gives the continuation to resume.
 */
package app.launcher;

import kotlin.coroutines.Continuation;

/**
 * Stand-in: a select clause's target in the coroutines library's select engine (not served in
 * this shape); only the members a job-completion handler calls: claim the select, fail it, or
 * hand its continuation on.
 */
public interface SelectTarget<R> {
    /** True when this call decided the select; false when another clause already did. */
    boolean trySelect();

    void resumeWithError(Throwable cause);

    Continuation<R> getCompletion();
}
