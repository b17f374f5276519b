package app.launcher;

/**
 * A row of the Purchase table: a purchase as the store reported it, with its verification token
 * (jwt) and state flags.
 */
public final class Flagged implements ErrorType {
    public final String purchaseToken;
    public final String sku;
    public final long purchaseTime;
    public final String orderId;
    public final String jwt;
    public final int flags;

    public Flagged(String purchaseToken, String sku, long purchaseTime, String orderId, String jwt, int flags) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
        this.jwt = jwt;
        this.flags = flags;
    }

    @Override
    public String currentSku() {
        return sku;
    }

    @Override
    public String currentPurchaseToken() {
        return purchaseToken;
    }
}
