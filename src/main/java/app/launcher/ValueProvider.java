/*
 * A generic supplier whose get returns a value of type T.
 */
package app.launcher;

public interface ValueProvider<T> {
    T get();
}
