/*
 * A callback with no arguments, so it carries no new value.
 */
package app.launcher;

/**
 * Told when an animated value changes.
 */
public interface ValueListener {
    void onValueChanged();
}
