/*
 * Wraps a continuation in SafeContinuation so it can be resumed at most once, and exposes that
 * wrapper's result check to the suspending function.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.SafeContinuation;

/**
 * A continuation that may be resumed once, either before the suspending function returns (the
 * value then comes back from getResult) or later (getResult then gives COROUTINE_SUSPENDED).
 */
public final class ResumableContinuation<T> implements Continuation<T> {
    private final SafeContinuation<T> delegate;

    public ResumableContinuation(Continuation<? super T> delegate) {
        this.delegate = new SafeContinuation<>(delegate);
    }

    public Object getResult() {
        // Gives the value if resumed already, throws the exception if resumed with a failure, and
        // otherwise gives COROUTINE_SUSPENDED.
        return delegate.getOrThrow();
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // A second resume throws IllegalStateException from SafeContinuation.
        delegate.resumeWith(result);
    }
}
