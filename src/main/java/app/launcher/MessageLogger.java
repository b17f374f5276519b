package app.launcher;

/**
 * Where the animation code's log messages go.
 */
public interface MessageLogger {
}
