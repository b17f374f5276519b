/*
 * A Callable that makes one billing service request for a SKU's buy intent and returns the
 * service's reply Bundle. Whoever submits the task chooses the thread it runs on.
 */
package app.launcher;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Asks the billing service for the buy intent of a SKU, with the flow's extra parameters. */
public final class BuyIntentExtraParamsTask implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails details;
    public final String skuType;
    public final BillingFlowParams params;
    public final Bundle extras;

    public BuyIntentExtraParamsTask(BillingClientImpl client, int apiVersion, SkuDetails details, String skuType,
                                    BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.details = details;
        this.skuType = skuType;
        this.params = params;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws Exception {
        // Sends the given API version, the calling app's package name, the SKU from details, the
        // type and the extras. The fifth argument is always null, and any exception from the
        // service passes to the caller of call.
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), details.getSku(),
                skuType, null, extras);
    }
}
