package app.launcher;

import kotlin.coroutines.Continuation;

/**
 * Stand-in: the coroutines library's dispatched continuation (queued on its dispatcher); only the
 * member a parent-cancellation handler calls.
 */
public interface QueuedContinuation<T> extends Continuation<T> {
    /** True when the cancellation is left for the continuation to take at its next resume. */
    boolean postponeCancellation(Throwable cause);
}
