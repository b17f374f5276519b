/*
 * Reads and writes one float property on objects of type T; the constructor discards its name.
 */
package app.launcher;

public abstract class FloatPropertyCompat<T> {
    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);

    public FloatPropertyCompat(String name) {
    }
}
