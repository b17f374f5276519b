/*
 * Holds extension values keyed by descriptor in a sorted map that can be locked. mergeEntry and
 * copy feed in entries from another set while this one is still mutable. makeImmutable locks the
 * map once, and the flag then reports that state.
 */
package app.launcher;

/**
 * The extension entries of a message, by descriptor, in a {@link FrozenListMap}; immutable once
 * its message is built.
 */
public final class Accessor<T extends Accessor.Element<T>> {
    /** An extension field's descriptor, ordered by field number. */
    public interface Element<T extends Element<T>> extends Comparable<T> {
        boolean isRepeated();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final SortedMapBase<T, Object> entries = (SortedMapBase) new FrozenListMap(16);
    public boolean isImmutable;

    public void makeImmutable() {
        // The flag makes a second call do nothing, so the map is locked only once.
        if (!isImmutable) {
            entries.makeImmutable();
            isImmutable = true;
        }
    }

    public boolean isImmutable() {
        return isImmutable;
    }

    /**
     * Merges another set's entry into this one: a repeated field's values are added after this
     * set's, any other value replaces this set's.
     */
    @SuppressWarnings("unchecked")
    public void mergeEntry(java.util.Map.Entry<T, Object> entry) {
        T key = entry.getKey();
        Object value = entry.getValue();
        if (key.isRepeated()) {
            Object existing = entries.get(key);
            // A fresh list receives the old values and then the new ones, so existing [a, b]
            // merged with [c] gives [a, b, c], and neither source list is changed.
            java.util.List<Object> merged = new java.util.ArrayList<>();
            if (existing != null) {
                merged.addAll((java.util.List<Object>) existing);
            }
            merged.addAll((java.util.List<Object>) value);
            entries.put(key, merged);
        } else {
            entries.put(key, value);
        }
    }

    /** A mutable copy holding the same values. */
    public Accessor<T> copy() {
        // The new instance starts with isImmutable false, whatever this instance's state is.
        Accessor<T> copy = new Accessor<>();
        for (java.util.Map.Entry<T, Object> entry : entries.entrySet()) {
            copy.entries.put(entry.getKey(), entry.getValue());
        }
        return copy;
    }
}
