/*
 * List that only reads through to an unmodifiable view of another list. Every List method forwards
 * to that view, so reads reflect the source list, while any attempt to change it through this
 * object fails.
 */
package app.launcher;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyList<E> implements List<E>, RandomAccess {

    public final List<E> delegate;

    public ReadOnlyList(final List<E> list) {
        // Collections.unmodifiableList wraps rather than copies, so later changes made directly to
        // the passed list show up here.
        delegate = Collections.unmodifiableList(list);
    }

    @Override
    public void add(final int idx, final E elem) {
        // This mutator, and add, addAll, clear, remove, removeAll, retainAll and set below, throw
        // UnsupportedOperationException from the unmodifiable view.
        delegate.add(idx, elem);
    }

    @Override
    public boolean add(final E elem) {
        return delegate.add(elem);
    }

    @Override
    public boolean addAll(final int idx, final Collection<? extends E> col) {
        return delegate.addAll(idx, col);
    }

    @Override
    public boolean addAll(final Collection<? extends E> col) {
        return delegate.addAll(col);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public boolean contains(final Object obj) {
        return delegate.contains(obj);
    }

    @Override
    public boolean containsAll(final Collection<?> col) {
        return delegate.containsAll(col);
    }

    @Override
    public boolean equals(final Object obj) {
        // List equality goes by elements in order, so this equals any List with the same elements,
        // including the source list.
        return delegate.equals(obj);
    }

    @Override
    public E get(final int idx) {
        return delegate.get(idx);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public int indexOf(final Object obj) {
        return delegate.indexOf(obj);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        // Iterators and list iterators come from the unmodifiable view, so their remove, set and
        // add throw as well.
        return delegate.iterator();
    }

    @Override
    public int lastIndexOf(final Object obj) {
        return delegate.lastIndexOf(obj);
    }

    @Override
    public ListIterator<E> listIterator() {
        return delegate.listIterator();
    }

    @Override
    public ListIterator<E> listIterator(final int idx) {
        return delegate.listIterator(idx);
    }

    @Override
    public E remove(final int idx) {
        return delegate.remove(idx);
    }

    @Override
    public boolean remove(final Object obj) {
        return delegate.remove(obj);
    }

    @Override
    public boolean removeAll(final Collection<?> col) {
        return delegate.removeAll(col);
    }

    @Override
    public boolean retainAll(final Collection<?> col) {
        return delegate.retainAll(col);
    }

    @Override
    public E set(final int idx, final E elem) {
        return delegate.set(idx, elem);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public List<E> subList(final int fromIdx, final int toIdx) {
        // The sublist is a view of the same unmodifiable list, so it cannot be changed either.
        return delegate.subList(fromIdx, toIdx);
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public <T> T[] toArray(final T[] arr) {
        return delegate.toArray(arr);
    }
}
