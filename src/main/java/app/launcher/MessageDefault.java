package app.launcher;

/**
 * The default instance of a message type.
 */
public interface MessageDefault {
}
