/*
 * Declares an empty generic interface with a type parameter R and no methods.
 */
package app.launcher;

public interface Function<R> {
}
