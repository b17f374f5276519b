/*
 * Decides an operation's outcome at most once per instance and applies it to a target. resolve
 * computes a decision only while none is stored. It publishes the decision with a compare-and-set
 * on _consensus, then passes whichever decision won to complete. Subclasses supply compute and
 * complete.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LazyValue2<T> extends LazyOpBase {
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(LazyValue2.class, Object.class, "_consensus");
    private volatile Object _consensus = RetryDecision.NO_DECISION;

    public long getDelay() {
        return 0L;
    }

    public final Object getConsensus() {
        return this._consensus;
    }

    public abstract Object compute(T target);

    public abstract void complete(T target, Object decision);

    public final boolean isResolved() {
        return this._consensus != RetryDecision.NO_DECISION;
    }

    public final Object tryResolve(Object decision) {
        Object consensus = this._consensus;
        Object noDecision = RetryDecision.NO_DECISION;
        if (consensus != noDecision) {
            return consensus;
        }
        // Only the first swap away from NO_DECISION succeeds; a loser returns the decision already
        // stored, so every caller sees the same one.
        if (consensusUpdater.compareAndSet(this, noDecision, decision)) {
            return decision;
        }
        return this._consensus;
    }

    @Override // app.launcher.LazyOpBase
    public final Object resolve(Object target) {
        Object consensus = this._consensus;
        if (consensus == RetryDecision.NO_DECISION) {
            // Two threads may both compute here, but tryResolve keeps a single result.
            consensus = tryResolve(compute((T) target));
        }
        complete((T) target, consensus);
        return consensus;
    }

    @Override
    public LazyValue2<?> asValue() {
        return this;
    }
}
