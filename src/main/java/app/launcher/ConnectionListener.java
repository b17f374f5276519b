package app.launcher;

/**
 * Listens to a service connection.
 */
public interface ConnectionListener {
}
