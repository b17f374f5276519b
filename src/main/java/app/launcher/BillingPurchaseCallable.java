/*
 * Wraps a request for a purchase intent for one SKU as a Callable; calling it queries the billing
 * service binding with the caller's package name and the given item type and returns the result
 * unchanged.
 */
package app.launcher;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BillingPurchaseCallable implements Callable {
    public final BillingClientImpl billingService;
    public final SkuDetails details;
    public final String itemType;

    public BillingPurchaseCallable(BillingClientImpl billingService, SkuDetails skuDetails, String itemType) {
        this.billingService = billingService;
        this.details = skuDetails;
        this.itemType = itemType;
    }

    @Override
    public final Object call() throws RemoteException {
        var _this = this;
        // A RemoteException thrown by the remote service is not caught here and propagates to
        // whoever invokes call().
        return _this.billingService.service.getBuyIntent(3, _this.billingService.context.getPackageName(), _this.details.getSku(), _this.itemType, null);
    }
}
