/*
 * Declares a single getter that returns the held value as a plain Object.
 */
package app.launcher;

public interface ValueHolder {
    Object get();
}
