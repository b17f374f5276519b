package app.launcher;

/**
 * Receives values written by assignments.
 */
public interface ValueSink {
}
