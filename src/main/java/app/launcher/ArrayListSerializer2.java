/*
 * Serializes java.util.List values backed by ArrayList for a given element KSerializer by filling
 * in the collection hooks that CollectionSerializer2 declares. For writing, it supplies the list's
 * size and iterator. For reading, it supplies an ArrayList builder that is created or reused,
 * resized and filled by index, then cast back as the result.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ArrayListClassDesc;

public final class ArrayListSerializer2<E> extends CollectionSerializer2 {

    public final SerialDescriptor descriptor;

    public ArrayListSerializer2(KSerializer<E> eSerializer) {
        super(eSerializer, null);
        this.descriptor = new ArrayListClassDesc(eSerializer.getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Object toResult(Object arrayList) {
        return (ArrayList) arrayList;
    }

    @Override
    public int collectionSize(Object collection) {
        return ((List) collection).size();
    }

    @Override
    public Iterator collectionIterator(Object collection) {
        return ((List) collection).iterator();
    }

    @Override
    public Object toBuilder(Object collection) {
        List list = (List) collection;
        ArrayList arrayList = list instanceof ArrayList ? (ArrayList) list : null;

        // An incoming ArrayList is reused itself, so later inserts change it in place; any other
        // List is copied into a new ArrayList first.
        return arrayList == null ? new ArrayList<>(list) : arrayList;
    }

    @Override
    public Object createBuilder() {
        return new ArrayList<>();
    }

    @Override
    public int checkCapacity(Object arrayList) {
        // Reports the builder's current element count, not its allocated capacity.
        return ((ArrayList) arrayList).size();
    }

    @Override
    public void ensureCapacity(Object arrayList, int i) {
        ((ArrayList) arrayList).ensureCapacity(i);
    }

    @Override
    public void insertElement(Object arrayList, int i, Object e) {
        ((ArrayList) arrayList).add(i, e);
    }
}
