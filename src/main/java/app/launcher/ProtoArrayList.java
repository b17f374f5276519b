/*
 * A List backed by a private ArrayList whose writes all call MutableListBase's ensureMutable first
 * and then bump modCount. EMPTY is frozen in the static block right after construction.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * The list of a repeated message or string field; EMPTY is the frozen empty list that new
 * messages start with.
 */
public final class ProtoArrayList<E> extends MutableListBase<E> implements RandomAccess {
    public static final ProtoArrayList<Object> EMPTY = new ProtoArrayList<>(new ArrayList<>(0));

    static {
        EMPTY.makeImmutable();
    }

    private final ArrayList<E> elements;

    private ProtoArrayList(ArrayList<E> elements) {
        this.elements = elements;
    }

    @Override
    public ProtoArrayList<E> mutableCopyWithCapacity(int capacity) {
        // A capacity below the current size is refused; e.g. size 3 with capacity 6 gives a
        // three-element copy with room for six, and capacity 2 throws.
        if (capacity < elements.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<E> copy = new ArrayList<>(capacity);
        // Elements are shared, not cloned; only the backing list is new, so the copy can change
        // without touching this one.
        copy.addAll(elements);
        return new ProtoArrayList<>(copy);
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, E element) {
        ensureMutable();
        elements.add(index, element);
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        ensureMutable();
        modCount++;
        return elements.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureMutable();
        modCount++;
        return elements.remove(index);
    }
}
