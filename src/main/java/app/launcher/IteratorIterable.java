package app.launcher;

import java.util.Iterator;

public final class IteratorIterable implements ItemSequence {
    public final Iterator delegate;

    public IteratorIterable(Iterator iterator) {
        this.delegate = iterator;
    }

    @Override
    public Iterator iterator() {
        return this.delegate;
    }
}
