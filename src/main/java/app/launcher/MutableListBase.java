/*
 * Gives list subclasses a one-way freeze: a public flag starts true, makeImmutable clears it, and
 * ensureMutable throws once it is cleared.
 */
package app.launcher;

import java.util.AbstractList;
import java.util.Collection;

/**
 * The base of the repeated fields' lists: mutable until frozen, after which every change is
 * refused.
 */
public abstract class MutableListBase<E> extends AbstractList<E> implements ProtoList<E> {
    public boolean isMutable = true;

    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean isMutable() {
        return isMutable;
    }

    @Override
    public void makeImmutable() {
        isMutable = false;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // The check comes first, so a frozen list throws even for an empty collection, which
        // super.addAll alone would accept.
        ensureMutable();
        return super.addAll(collection);
    }
}
