/*
 * Plain mutable holder with public fields and no checks. Unset fields keep Java defaults:
 * prorationMode 0, both booleans false, and strings and the SKU list null.
 */
package app.launcher;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** What a purchase flow buys, and the subscription it replaces if any. */
public final class BillingFlowParams {
    public boolean hasSkuPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public String oldSku;
    public String oldSkuPurchaseToken;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;
}
