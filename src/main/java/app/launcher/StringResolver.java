/*
 * Single-method interface: resolve takes a resource name and an encoding and returns a string or
 * null.
 */
package app.launcher;

/**
 * Resolves a string by its resource name and encoding; null when it has none
 * (NoOpStringResolver never has one).
 */
public interface StringResolver {
    String resolve(String resId, String encoding);
}
