/*
 * An immutable box: the value is set once in the constructor and may be null.
 */
package app.launcher;

/**
 * A completed result holding its value (see Instances.completed).
 */
public final class Instance {
    public final Object value;

    public Instance(Object value) {
        this.value = value;
    }
}
