/*
 * Declares the receiving end that an Emitter pushes each value into.
 */
package app.launcher;

/** Receives the values an {@link Emitter} hands on. */
public interface Sink<T> {
    void emit(T value);
}
