/*
 * Read-only view over a ListenableList. Reads, size and raw values pass through to the delegate,
 * addWriter throws, and the inherited AbstractList mutators also throw because they are not
 * overridden.
 */
package app.launcher;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList implements ListenableList, RandomAccess {
    public final ListenableList delegate;

    public UnmodifiableStringList(ListenableList delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addWriter(ByteString2 array) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getRaw(int index) {
        return delegate.getRaw(index);
    }

    @Override
    public Object get(int index) {
        // The cast makes a non-String element fail here with a ClassCastException.
        return (String) delegate.get(index);
    }

    @Override
    public Iterator<String> iterator() {
        return new UnmodifiableIterator(this);
    }

    @Override
    public ListIterator<String> listIterator(int i) {
        return new UnmodifiableListIterator(this, i);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public List<?> getValues() {
        return delegate.getValues();
    }

    @Override
    public ListenableList snapshot() {
        // Returns the view itself rather than a copy, so later changes made through the delegate
        // still show through it.
        return this;
    }
}
