/*
 * Both arguments are plain Object, so implementers cast the client and the result themselves.
 */
package app.launcher;

/**
 * A call run against an API client, given the client and the pending result it completes.
 */
public interface ClientCall {
    void accept(Object client, Object result);
}
