/*
 * Delegates each timeout call to the wrapped policy.
 */
package app.launcher;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * A {@link TimeoutPolicy} which forwards calls to another.
 */
public class ForwardingTimeoutPolicy extends TimeoutPolicy {
    /**
     * Public and not final, so it can be swapped; each call reads it again, and a swap applies
     * from the next call.
     */
    public TimeoutPolicy delegate;

    public ForwardingTimeoutPolicy(TimeoutPolicy delegate) {
        this.delegate = delegate;
    }

    @Override
    public void throwIfExpired() throws InterruptedIOException {
        this.delegate.throwIfExpired();
    }

    @Override
    public TimeoutPolicy clearDeadline() {
        // Returns whatever the delegate returns, usually the delegate itself and not this wrapper,
        // so chained calls go on with the delegate.
        return this.delegate.clearDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public TimeoutPolicy deadline(long deadlineNanoTime) {
        return this.delegate.deadline(deadlineNanoTime);
    }

    @Override
    public TimeoutPolicy timeout() {
        return this.delegate.timeout();
    }

    @Override
    public TimeoutPolicy timeout(long amount, TimeUnit timeUnit) {
        return this.delegate.timeout(amount, timeUnit);
    }

    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }
}
