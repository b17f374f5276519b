/*
 * Implementers answer for a single int; nothing here fixes which numbers count.
 */
package app.launcher;

/**
 * Tells whether a number is one of an enum's known values.
 */
public interface IntVerifier {
    boolean isKnownType(int number);
}
