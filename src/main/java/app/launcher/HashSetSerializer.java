/*
 * Serializes and deserializes HashSet values with kotlinx.serialization by supplying the
 * set-specific steps of CollectionSerializer2. Encoding goes through the size and iterator
 * overrides. Decoding builds into a HashSet through createBuilder, insertElement and toResult. The
 * element serializer is passed to the base class, and the descriptor wraps that serializer's
 * descriptor in HashSetClassDesc.
 */
package app.launcher;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.HashSetClassDesc;

public final class HashSetSerializer<E> extends CollectionSerializer2 {
    public final SerialDescriptor descriptor;

    @Override
    public int checkCapacity(Object obj) {
        HashSet hashSet = (HashSet) obj;
        return hashSet.size();
    }

    public HashSetSerializer(KSerializer<E> kSerializer) {
        super(kSerializer, null);
        this.descriptor = new HashSetClassDesc(kSerializer.getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Iterator collectionIterator(Object collection) {
        return ((Set) collection).iterator();
    }

    @Override
    public int collectionSize(Object collection) {
        return ((Set) collection).size();
    }

    @Override
    public Object createBuilder() {
        return new HashSet();
    }

    @Override
    public void ensureCapacity(Object builder, int i) {
        // Nothing is presized here, so the size hint is ignored and the HashSet grows as
        // insertElement adds to it.
        HashSet set = (HashSet) builder;
    }

    @Override
    public void insertElement(Object builder, int i, Object element) {
        HashSet hashSet = (HashSet) builder;
        // The index is ignored. An element equal to one already present leaves the set unchanged,
        // so duplicates in the input collapse.
        hashSet.add(element);
    }

    @Override
    public Object toResult(Object builder) {
        HashSet hashSet = (HashSet) builder;
        return hashSet;
    }

    @Override
    public Object toBuilder(Object collection) {
        Set set = (Set) collection;
        // An existing HashSet is returned itself rather than copied; any other Set is first copied
        // into a new HashSet.
        HashSet hashSet = !(set instanceof HashSet) ? null : (HashSet) set;
        if (hashSet == null) {
            return new HashSet(set);
        }
        return hashSet;
    }
}
