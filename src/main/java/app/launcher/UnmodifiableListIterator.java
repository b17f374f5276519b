/*
 * Moves a cursor both ways over the list. next reads at the cursor and then advances; previous
 * steps back and then reads, so the cursor always sits between elements. All three mutators throw.
 */
package app.launcher;

import java.util.ListIterator;

/**
 * A list iterator over an {@link UnmodifiableStringList} that changes nothing.
 */
public final class UnmodifiableListIterator implements ListIterator<String> {
    private final UnmodifiableStringList list;
    private int cursor;

    public UnmodifiableListIterator(UnmodifiableStringList list, int index) {
        this.list = list;
        // The start index is not checked: 0 starts before the first element, size after the last.
        this.cursor = index;
    }

    @Override
    public boolean hasNext() {
        return cursor < list.size();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return (String) list.get(cursor++);
    }

    @Override
    public boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public String previous() {
        if (!hasPrevious()) {
            throw new java.util.NoSuchElementException();
        }
        // Example: at cursor 2, next returns element 2 and moves to 3; previous then returns
        // element 2 again and moves back to 2.
        return (String) list.get(--cursor);
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public int previousIndex() {
        return cursor - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(String element) {
        throw new UnsupportedOperationException();
    }
}
