/*
 * Binder callback for one module-completion request: the result answer completes the listener with
 * null, so its task carries only that the request finished, while the other answers are only
 * logged.
 */
package app.launcher;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in: Play Core's callback binder for one notifyModuleCompleted call (an
 * IAssetModuleServiceCallback stub; Play Core is not served). The service's answer, a result
 * pair, completes the listener; the other answers belong to other requests and are only logged.
 */
public class CompletionCallback extends BinderStub implements BillingCallback {
    public final ModuleManager manager;
    /** The task told the outcome. */
    public final TaskCompletionSource listener;
    public final int sessionId;
    public final String moduleName;
    public final int flags;

    public CompletionCallback(ModuleManager manager, TaskCompletionSource listener, int sessionId, String moduleName, int flags) {
        // The interface descriptor this binder stub is registered under.
        super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
        this.manager = manager;
        this.listener = listener;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.flags = flags;
    }

    @Override
    public void notifyResult(Bundle result, Bundle extras) {
        ModuleManager.LOG.log(4, "onNotifyModuleCompleted(%s, %s)", sessionId, moduleName);
        // Checked first, so a repeated or late answer leaves an already completed listener alone
        // instead of completing it twice.
        if (!listener.isComplete) {
            listener.setResult(null);
        }
    }

    @Override
    public void deliverBundles(List<Bundle> bundleList) {
        // Only logged, because this callback serves a single completion request.
        ModuleManager.LOG.log(5, "unexpected answer deliverBundles");
    }

    @Override
    public void notifyBundle(Bundle bundle) {
        ModuleManager.LOG.log(5, "unexpected answer notifyBundle");
    }

    @Override
    public void notifyPurchase(Bundle result, Bundle extras) {
        ModuleManager.LOG.log(5, "unexpected answer notifyPurchase");
    }
}
