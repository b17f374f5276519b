package app.launcher;

/**
 * The backend a SessionManager is built with; no member of it is called.
 */
public interface SessionBackend {
}
