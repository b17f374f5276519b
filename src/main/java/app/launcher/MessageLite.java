package app.launcher;

/**
 * A protobuf-lite message (a generated message's instance or default instance).
 */
public interface MessageLite extends MessageDefault {
}
