package app.launcher;

/**
 * The handling of a message's map fields, by runtime (full or lite).
 */
public interface MapSchema {
}
