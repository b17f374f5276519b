/*
 * Empty generic marker interface whose type parameter serves compile-time typing only.
 */
package app.launcher;

public interface ResultMarker<R> {}
