/*
 * One untyped mapping; the argument and the result are both plain Object.
 */
package app.launcher;

/**
 * Maps a value to another.
 */
public interface ValueMapper {
    Object apply(Object value);
}
