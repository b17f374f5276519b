/*
 * Supplies a MessageLite value, with a flag saying whether it is valid.
 */
package app.launcher;

public interface ValueProvider2 {
    MessageLite getValue();

    boolean isValid();
}
