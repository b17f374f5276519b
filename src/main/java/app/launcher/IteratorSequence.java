/*
 * Exposes one iterator as a ValueSequence. iterator() always returns that same instance, so the
 * elements can be walked only once.
 */
package app.launcher;

import java.util.Iterator;

/**
 * The elements of an iterator as a sequence.
 */
public final class IteratorSequence<T> implements ValueSequence<T> {
    private final Iterator<T> iterator;

    public IteratorSequence(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
