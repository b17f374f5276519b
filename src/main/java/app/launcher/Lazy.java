/*
 * Has a single method, so a lambda or method reference can implement it.
 */
package app.launcher;

/**
 * A flag holder's supplier: hands out its value on each get().
 */
public interface Lazy<T> {
    T get();
}
