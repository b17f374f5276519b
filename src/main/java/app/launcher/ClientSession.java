/*
 * Subclasses supply createRequest. The Connection field and its handler are public and mutable,
 * set from outside, so either may change between calls.
 */
package app.launcher;

/**
 * Stand-in: a client's session with a bound service (as the measurement engine's service client
 * keeps one): its connection, whose handler answers requests, and the requests it builds; only the
 * members these copies call.
 */
public abstract class ClientSession {
    /** The connection to the service; its handler is null while nothing is bound. */
    public Connection connection;

    /** A request of this session, ready to be prepared and handed to the connection's handler. */
    public abstract SessionRequest createRequest();

    /** A connection to the service: the handler its requests go to. */
    public static final class Connection {
        public RequestHandler requestHandler;
    }
}
