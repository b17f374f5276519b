/*
 * ensureMutable throws UnsupportedOperationException once mutable is false, and nothing in this
 * class sets the flag back to true.
 */
package app.launcher;

import java.util.AbstractList;

/**
 * A list that can be frozen: once mutable is false, every change goes through ensureMutable and
 * is refused.
 */
public abstract class AbstractGuardedList<E> extends AbstractList<E> {
    public boolean mutable = true;

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
