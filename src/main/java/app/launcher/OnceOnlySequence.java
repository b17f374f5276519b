/*
 * Wraps a sequence so that iterator can be called only once. Every later call throws, so the
 * wrapped sequence is read through at most one iterator.
 */
package app.launcher;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A sequence that can be iterated only once.
 */
public final class OnceOnlySequence<T> implements ValueSequence<T> {
    private final ValueSequence<T> sequence;
    private final AtomicBoolean used = new AtomicBoolean();

    public OnceOnlySequence(ValueSequence<T> sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet is atomic, so of two racing calls exactly one gets the iterator, even if that
        // one never finishes iterating.
        if (used.getAndSet(true)) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
