/*
 * Exposes the binder interface's calls as Java methods. Every method returns nothing and takes the
 * caller's package name, an option bundle and a callback. The paired forms add one module bundle,
 * while the list form takes several. The two default methods only give named entry points to calls
 * seven and ten.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * The binder interface com.google.android.play.core.assetpacks.protocol.IAssetModuleService: each
 * request goes one way, its answer comes back through the callback.
 */
public interface AssetModuleService extends IInterface {
    /**
     * Sends several module bundles in one request, unlike the single-module paired forms.
     */
    void sendListRequest(String packageName, List<Bundle> modules, Bundle options, BillingCallback callback);

    void sendPairedBundleRequestNine(String packageName, Bundle module, Bundle options, BillingCallback callback);

    void sendPairedBundleRequestEleven(String packageName, Bundle module, Bundle options, BillingCallback callback);

    /**
     * The single forms carry no module, only options.
     */
    void sendSingleBundleRequestTen(String packageName, Bundle options, BillingCallback callback);

    void sendPairedBundleRequestSeven(String packageName, Bundle module, Bundle options, BillingCallback callback);

    void sendSingleBundleRequestFive(String packageName, Bundle options, BillingCallback callback);

    void sendPairedBundleRequestSix(String packageName, Bundle module, Bundle options, BillingCallback callback);

    /** Tells the service a module of a session completed: the one-way call 7. */
    default void notifyModuleCompleted(String packageName, Bundle module, Bundle options, BillingCallback callback) throws android.os.RemoteException {
        sendPairedBundleRequestSeven(packageName, module, options, callback);
    }

    /** Asks the service to keep the app's sessions alive: the one-way call 10. */
    default void keepAlive(String packageName, Bundle options, BillingCallback callback) throws android.os.RemoteException {
        sendSingleBundleRequestTen(packageName, options, callback);
    }
}
