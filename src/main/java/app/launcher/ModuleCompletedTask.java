/*
 * Task that tells the remote asset module service that a module session finished. It builds a
 * bundle with the session id and module name and adds the shared module bundle. It then passes a
 * CompletionCallback that carries the same manager, listener, session id, name and flags. A
 * RemoteException from the call is logged and not rethrown.
 */
package app.launcher;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Notifies the module service that a module session completed.
 */
public final class ModuleCompletedTask extends BaseTask2 {
    public final String moduleName;
    public final int sessionId;
    public final int flags;
    public final ModuleManager manager;
    public final TaskCompletionSource listener;

    public ModuleCompletedTask(ModuleManager moduleManager, TaskCompletionSource source, int sessionId, String moduleName, TaskCompletionSource listener, int flags) {
        // The source goes to the base task, while the separate listener is kept for the
        // CompletionCallback built in run.
        super(source);
        this.manager = moduleManager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.listener = listener;
        this.flags = flags;
    }

    @Override
    public final void run() {
        try {
            ModuleManager moduleManager = this.manager;
            AssetModuleService service = moduleManager.client.service;
            String packageName = moduleManager.packageName;
            int i = this.sessionId;
            String str = this.moduleName;
            Bundle bundleBuildKey = new Bundle();
            bundleBuildKey.putInt("session_id", i);
            bundleBuildKey.putString("module_name", str);
            TaskCompletionSource listener = this.listener;
            int i2 = this.flags;
            Bundle bundleModuleBundle = ModuleManager.moduleBundle();
            CompletionCallback client = new CompletionCallback(this.manager, listener, this.sessionId, str, i2);
            service.notifyModuleCompleted(packageName, bundleBuildKey, bundleModuleBundle, client);
        } catch (RemoteException e) {
            ModuleManager.LOG.e(e, "notifyModuleCompleted");
        }
    }
}
