package app.launcher;

/** A server address of a ClientConfig (primary or secondary). */
public interface Endpoint {
}
