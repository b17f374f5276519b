/*
 * One method taking an untyped payload and option and giving back an untyped result.
 */
package app.launcher;

/**
 * Answers a session's request (ClientSession.Connection.requestHandler): given the request's
 * payload and an option, gives the result.
 */
public interface RequestHandler {
    Object handle(Object payload, Object option);
}
