/*
 * One constant that lazy holders compare against by identity before computing.
 */
package app.launcher;

/**
 * Marks a lazy value that has not been computed yet, so that a computed null is told apart.
 */
public enum UninitializedValue {
    UNINITIALIZED
}
