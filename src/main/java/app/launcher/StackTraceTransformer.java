/*
 * One-method contract that takes a stack trace array and returns the changed array.
 */
package app.launcher;

/**
 * Turns a stack trace into a shorter or otherwise changed one.
 */
public interface StackTraceTransformer {
    StackTraceElement[] transform(StackTraceElement[] stackTrace);
}
