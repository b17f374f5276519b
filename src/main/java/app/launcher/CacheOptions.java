package app.launcher;

/**
 * Options of a flag cache; none is read yet.
 */
public final class CacheOptions {
}
