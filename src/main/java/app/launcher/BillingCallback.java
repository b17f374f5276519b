/*
 * Declares a binder interface through which billing results, purchase data and lists of Bundles
 * are delivered back to a caller.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface BillingCallback extends IInterface {
    void deliverBundles(List<Bundle> bundleList);
    void notifyResult(Bundle result, Bundle extras);
    void notifyBundle(Bundle bundle);
    void notifyPurchase(Bundle result, Bundle extras);
}
