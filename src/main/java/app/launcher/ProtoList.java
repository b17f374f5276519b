/*
 * Extends List with a mutability test, in-place freezing and a copy with a given capacity.
 */
package app.launcher;

import java.util.List;

/**
 * A repeated field's list: mutable until a message is built, then frozen in place.
 */
public interface ProtoList<E> extends List<E> {
    boolean isMutable();

    void makeImmutable();

    ProtoList<E> mutableCopyWithCapacity(int capacity);
}
