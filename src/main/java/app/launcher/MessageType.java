package app.launcher;

/**
 * The type of a message (BaseMessage); no member of it is read.
 */
public interface MessageType {
}
