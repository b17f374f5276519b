package app.launcher;

/**
 * A value computed on first read and kept; as Kotlin's Lazy, so Kotlin code reads it as one.
 */
public interface FontLazy<T> extends kotlin.Lazy<T> {
}
