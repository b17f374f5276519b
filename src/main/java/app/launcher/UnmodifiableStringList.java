package app.launcher;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only view over delegate: reads pass straight through, and every change is refused.
 */
public final class UnmodifiableStringList extends AbstractList implements RawStringList, RandomAccess {
    public final RawStringList delegate;

    public UnmodifiableStringList(RawStringList delegate) {
        this.delegate = delegate;
    }

    @Override
    public void rejectChange(ByteData array) {
        // Every change attempt ends here, so nothing is ever written to the delegate through this
        // view.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getRaw(int index) {
        return delegate.getRaw(index);
    }

    @Override
    public Object get(int index) {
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
    public List<?> asList() {
        return delegate.asList();
    }

    @Override
    public RawStringList view() {
        // Already unmodifiable, so this same object is returned instead of a new wrapper.
        return this;
    }
}
