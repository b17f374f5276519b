/*
 * An interface for anything that reports a single long through getValue.
 */
package app.launcher;

public interface NumericValue {
    long getValue();
}
