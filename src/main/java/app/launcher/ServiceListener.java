package app.launcher;

/**
 * A listener handed to a remote service (RemoteService.handleListener).
 */
public interface ServiceListener {
}
