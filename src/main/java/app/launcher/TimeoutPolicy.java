/*
 * Wraps Okio's Timeout so that every setter returns this subtype and calls can be chained. It adds
 * throwIfExpired, which throwIfReached routes through. Each fluent override calls one superclass
 * setter and returns this. deadlineNanoTime forwards to deadline and clearTimeout forwards to
 * timeout, so each setting has a single implementation.
 */
package app.launcher;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * An Okio timeout under the names this code calls: a deadline (an absolute System.nanoTime value)
 * and a timeout for each operation.
 */
public class TimeoutPolicy extends okio.Timeout {
    /** Throws when the thread was interrupted or the deadline has passed. */
    public void throwIfExpired() throws InterruptedIOException {
        // The interrupt is checked first, so an interrupted thread reports the interruption even
        // when its deadline has also passed; isInterrupted reads the flag without clearing it.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // The deadline is tested by the sign of the difference rather than by ordering the two
        // values, so the test holds across nanoTime wrap-around; a deadline 5 ns ahead gives 5 and
        // passes, while 0 or less throws.
        if (hasDeadline() && deadlineNanoTime() - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    @Override
    public void throwIfReached() throws IOException {
        throwIfExpired();
    }

    public TimeoutPolicy deadline(long deadlineNanoTime) {
        // The superclass setter is called directly because deadlineNanoTime in this class forwards
        // here and would recurse.
        super.deadlineNanoTime(deadlineNanoTime);
        return this;
    }

    @Override
    public TimeoutPolicy deadlineNanoTime(long deadlineNanoTime) {
        return deadline(deadlineNanoTime);
    }

    @Override
    public TimeoutPolicy clearDeadline() {
        super.clearDeadline();
        return this;
    }

    @Override
    public TimeoutPolicy timeout(long amount, TimeUnit timeUnit) {
        super.timeout(amount, timeUnit);
        return this;
    }

    /** Clears the per-operation timeout. */
    public TimeoutPolicy timeout() {
        // super.clearTimeout is called directly because the clearTimeout override forwards to this
        // method and would otherwise recurse.
        super.clearTimeout();
        return this;
    }

    @Override
    public TimeoutPolicy clearTimeout() {
        return timeout();
    }
}
