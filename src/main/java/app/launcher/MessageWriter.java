package app.launcher;

/** The output an EntityDao writes a message's fields to. */
public interface MessageWriter {
}
