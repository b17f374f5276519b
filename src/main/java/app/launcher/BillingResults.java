/*
 * Fixed shared results the client returns without asking the store. Several share a code and
 * differ only in message: NOT_READY, CLIENT_CLOSED, SKU_TYPE_EMPTY and INVALID_TOKEN are all 5,
 * and the NOT_SUPPORTED family is all -2. Checking the code alone cannot tell them apart.
 */
package app.launcher;

/**
 * Shared billing results for the outcomes the app's billing client reports without asking the
 * store. Response codes: 0 OK, -1 service disconnected, -2 feature not supported, -3 service
 * timeout, 3 billing unavailable, 5 developer error, 6 error.
 */
public final class BillingResults {
    public static final ItemValue OK = ItemValue.of(0, "");
    public static final ItemValue ERROR = ItemValue.of(6, "An internal error occurred.");
    /**
     * connectionResult returns this for states 0 and 3; setup reports it when the support check
     * throws.
     */
    public static final ItemValue SERVICE_DISCONNECTED = ItemValue.of(-1, "Service connection is disconnected.");
    /**
     * queryPurchasesByType returns this for any failed wait, and the setup watchdog reports it
     * after 28500 ms.
     */
    public static final ItemValue SERVICE_TIMEOUT = ItemValue.of(-3, "Timeout communicating with service.");
    public static final ItemValue UNAVAILABLE = ItemValue.of(3, "Billing service unavailable on device.");
    public static final ItemValue NOT_READY = ItemValue.of(5, "Client is already in the process of connecting to billing service.");
    public static final ItemValue CLIENT_CLOSED = ItemValue.of(5, "Client was already closed and can't be reused.");
    public static final ItemValue SKU_TYPE_EMPTY = ItemValue.of(5, "SKU type can't be empty.");
    public static final ItemValue INVALID_TOKEN = ItemValue.of(5, "Invalid purchase token.");
    public static final ItemValue NOT_SUPPORTED = ItemValue.of(-2, "Client does not support the call.");
    public static final ItemValue SUBSCRIPTIONS_NOT_SUPPORTED = ItemValue.of(-2, "Client does not support subscriptions.");
    public static final ItemValue SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED = ItemValue.of(-2, "Client does not support subscriptions update.");
    public static final ItemValue EXTRA_PARAMS_NOT_SUPPORTED = ItemValue.of(-2, "Client does not support extra params.");
    public static final ItemValue MULTI_ITEM_NOT_SUPPORTED = ItemValue.of(-2, "Client does not support multi-item purchases.");
    public static final ItemValue OFFER_TOKEN_NOT_SUPPORTED = ItemValue.of(-2, "Client does not support offer_id_token.");

    private BillingResults() {
    }
}
