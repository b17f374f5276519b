/*
 * Generic supplier contract that yields a T.
 */
package app.launcher;

public interface Provider<T> {
    T get();
}
