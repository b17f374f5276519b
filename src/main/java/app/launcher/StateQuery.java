/*
 * Four boolean state checks, with no default implementations.
 */
package app.launcher;

public interface StateQuery {
    boolean isActive();

    boolean isClosed();

    boolean isEmpty();

    boolean isReady();
}
