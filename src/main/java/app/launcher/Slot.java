/*
 * Identifies a slot by its kind and index, fixed once built; T only types the value and holds no
 * data.
 */
package app.launcher;

/**
 * A place for a value: its kind and its index among the slots of that kind.
 */
public final class Slot<T> {
    public final int kind;
    public final int index;

    public Slot(int kind, int index) {
        this.kind = kind;
        this.index = index;
    }
}
