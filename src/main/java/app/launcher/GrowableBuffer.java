/*
 * Subclasses keep the array and its fill count; callers reach them only through these abstract
 * methods.
 */
package app.launcher;

/**
 * A primitive array that grows while values are appended; copyData gives the filled part.
 */
public abstract class GrowableBuffer<T> {
    public abstract void ensureCapacity(int capacity);

    public abstract int getSize();

    public abstract Object copyData();
}
