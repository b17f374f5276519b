package app.launcher;

/**
 * The method a request (SerializedRequest) is sent with; no member of it is read.
 */
public interface RequestTarget {
}
