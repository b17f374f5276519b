/*
 * Walks the list forward from index 0 and reads size on every hasNext, so it follows the list's
 * current length. next fails past the end, and remove always throws.
 */
package app.launcher;

import java.util.Iterator;

/**
 * An iterator over an {@link UnmodifiableStringList} that removes nothing.
 */
public final class UnmodifiableIterator implements Iterator<String> {
    private final UnmodifiableStringList list;
    private int next;

    public UnmodifiableIterator(UnmodifiableStringList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return next < list.size();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return (String) list.get(next++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
