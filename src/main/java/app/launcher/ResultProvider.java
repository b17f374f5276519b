/*
 * One untyped call that gives a single result each time it is invoked.
 */
package app.launcher;

/**
 * Work that gives one result when called (SessionStatusCheck).
 */
public interface ResultProvider {
    Object call();
}
