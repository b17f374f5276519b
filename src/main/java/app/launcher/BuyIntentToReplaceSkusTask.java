/*
 * A Callable that asks the billing service for the buy intent that swaps one subscription for
 * another and returns the reply Bundle.
 */
package app.launcher;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Asks the billing service for the buy intent that replaces the flow's old subscription. */
public final class BuyIntentToReplaceSkusTask implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final BillingFlowParams params;
    public final SkuDetails details;

    public BuyIntentToReplaceSkusTask(BillingClientImpl client, BillingFlowParams params, SkuDetails details) {
        this.client = client;
        this.params = params;
        this.details = details;
    }

    @Override
    public Bundle call() throws Exception {
        // The API version is fixed at 5 and the type at subs. The old SKU is sent as a one-element
        // list, and the new SKU comes from details.
        return client.service.getBuyIntentToReplaceSkus(5, client.context.getPackageName(),
                Collections.singletonList(params.oldSku), details.getSku(), "subs", null);
    }
}
