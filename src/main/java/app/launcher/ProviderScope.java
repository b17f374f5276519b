/*
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
package app.launcher;

/**
 * A provider resolved lazily, once: the first get() computes the value, later calls hand back the
 * same one (see ProviderUtils.scopeOf).
 */
public interface ProviderScope<T> {
    T get();
}
