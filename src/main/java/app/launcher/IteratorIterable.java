/*
 * Exposes a given iterator as a Kotlin Sequence; every iterator() call returns that same iterator,
 * so it can be traversed only once.
 */
package app.launcher;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class IteratorIterable implements Sequence {
    public final Iterator delegate;

    public IteratorIterable(Iterator iterator) {
        this.delegate = iterator;
    }

    @Override
    public Iterator iterator() {
        return this.delegate;
    }
}
