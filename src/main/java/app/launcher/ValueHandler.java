/*
 * Declares a single method that takes a HandledValue and returns nothing.
 */
package app.launcher;

/**
 * Takes one handled value (NullConsumer is the handler that must never be reached).
 */
public interface ValueHandler {
    void accept(HandledValue value);
}
