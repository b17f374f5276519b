package app.launcher;

/**
 * The extension fields of a message, by descriptor, in a {@link FrozenListMap}; immutable once
 * its message is built.
 */
public final class Accessor<T extends Accessor.Element<T>> {
    /** An extension field's descriptor, ordered by field number. */
    public interface Element<T extends Element<T>> extends Comparable<T> {
        boolean isRepeated();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final SortedMapBase<T, Object> fields = (SortedMapBase) new FrozenListMap(16);
    public boolean isImmutable;

    public void makeImmutable() {
        if (!isImmutable) {
            fields.makeImmutable();
            isImmutable = true;
        }
    }

    /** A mutable copy holding the same values. */
    public Accessor<T> copy() {
        Accessor<T> copy = new Accessor<>();
        for (java.util.Map.Entry<T, Object> entry : fields.entrySet()) {
            copy.fields.put(entry.getKey(), entry.getValue());
        }
        return copy;
    }
}
