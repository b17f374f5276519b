package app.launcher;

import android.os.RemoteException;

/**
 * Runs one keep-alive request over the bound service; the result is delivered through
 * KeepAliveCallback, which wraps callback.
 */
public final class KeepAliveTask extends BaseTask2 {
  public final CompletionSource callback;
  public final ConnectionManager manager;
  
  public KeepAliveTask(ConnectionManager manager, CompletionSource source, CompletionSource callback) {
    super(source);
    this.manager = manager;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    try {
      ConnectionManager connectionManager = manager;
      connectionManager.service.stub.keepAlive(connectionManager.connection, ConnectionManager.getOptions(), new KeepAliveCallback(manager, callback));
    } catch (RemoteException e) {
      // A failed binder call is only logged here; this method does not complete callback itself.
      ConnectionManager.observable.logger(e, "keepAlive");
    }
  }
}
