/*
 * Runs a remote keepAlive call on the manager's service stub, passing its connection, the shared
 * options, and a KeepAliveCallback wrapping the manager and callback. A RemoteException is logged
 * under "keepAlive" and not rethrown.
 */
package app.launcher;

import android.os.RemoteException;

public final class KeepAliveTask extends BaseTask2 {
  public final TaskCompletionSource callback;
  public final ModuleManager manager;
  
  public KeepAliveTask(ModuleManager manager, TaskCompletionSource source, TaskCompletionSource callback) {
    // source goes to the base task, while callback is handed only to KeepAliveCallback.
    super(source);
    this.manager = manager;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    try {
      ModuleManager connectionManager = manager;
      connectionManager.service.stub.keepAlive(connectionManager.connection, ModuleManager.getOptions(), new KeepAliveCallback(manager, callback));
    } catch (RemoteException e) {
      ModuleManager.observable.logger(e, "keepAlive");
    }
  }
}
