/*
 * Receives binder callbacks for one keepAlive request and completes a task from them. Only
 * notifyBundle completes the task, and only if nothing completed it before. The other callbacks
 * log at level 5 and leave the task pending.
 */
package app.launcher;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in: Play Core's callback binder for one keepAlive call (an IAssetModuleServiceCallback
 * stub; Play Core is not served). The service's answer, one bundle, completes the callback task;
 * the other answers belong to other requests and are only logged.
 */
public class KeepAliveCallback extends BinderStub implements BillingCallback {
    public final ModuleManager manager;
    /** The task told the outcome. */
    public final TaskCompletionSource callback;

    public KeepAliveCallback(ModuleManager manager, TaskCompletionSource callback) {
        super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void notifyBundle(Bundle bundle) {
        ModuleManager.LOG.log(4, "onKeepAlive");
        // The guard keeps a second bundle from completing the task twice. The bundle itself is
        // never read, and the result is always null.
        if (!callback.isComplete) {
            callback.setResult(null);
        }
    }

    @Override
    public void deliverBundles(List<Bundle> bundleList) {
        ModuleManager.LOG.log(5, "unexpected answer deliverBundles");
    }

    @Override
    public void notifyResult(Bundle result, Bundle extras) {
        ModuleManager.LOG.log(5, "unexpected answer notifyResult");
    }

    @Override
    public void notifyPurchase(Bundle result, Bundle extras) {
        ModuleManager.LOG.log(5, "unexpected answer notifyPurchase");
    }
}
