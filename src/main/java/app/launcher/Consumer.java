/*
 * A one-method callback that takes each value in turn and returns nothing.
 */
package app.launcher;

/**
 * Receives each value an ObservableValue takes.
 */
public interface Consumer<T> {
    void accept(T value);
}
