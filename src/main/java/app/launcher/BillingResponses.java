/*
 * The same two outcomes as BillingResults.OK and ERROR, with codes 0 and 6 and the same messages,
 * but as the library's own BillingResult type built through its builder.
 */
package app.launcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Shared billing results for the outcomes the client reports without asking the store.
 */
public final class BillingResponses {
    public static final BillingResult OK = of(BillingClient.BillingResponseCode.OK, "");
    public static final BillingResult ERROR = of(BillingClient.BillingResponseCode.ERROR, "An internal error occurred.");

    private BillingResponses() {
    }

    private static BillingResult of(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
