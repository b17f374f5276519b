/*
 * Subclasses fill payload in prepare; the field is public and stays null until prepare runs.
 */
package app.launcher;

/**
 * Stand-in: a request a ClientSession builds: prepared once, then its payload is handed to the
 * connection's RequestHandler; only the members these copies call.
 */
public abstract class SessionRequest {
    public Object payload;

    /** Fills in the payload before the request is sent. */
    public abstract void prepare();
}
