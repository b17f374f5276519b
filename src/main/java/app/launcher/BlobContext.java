package app.launcher;

/** The state an EntityDao decoder carries while it reads one message from a byte range. */
public interface BlobContext {
}
