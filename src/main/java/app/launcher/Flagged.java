/*
 * Stores one purchase immutably, and every state query tests one bit of flags. The ErrorType
 * methods return the sku and the token, and for completion they return the acknowledged bit.
 */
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

    // The flag bits, as the purchase code sets them: 0x1 purchased, 0x2 acknowledged at the store,
    // 0x4 taken from the store's history (not among its current purchases when cached), 0x8 no
    // longer reported by the store, 0x10 settled without a token refresh, 0x20 a retryable
    // verification failure, 0x40 auto-renewing.

    public boolean isPaid() {
        // Example: flags 0x41 is paid and auto-renewing but neither acknowledged nor expired.
        return (flags & 0x1) != 0;
    }

    @Override
    public boolean isCompleted() {
        // Completion follows acknowledgement, not payment, so flags 0x1 alone is paid yet not
        // completed.
        return isAcknowledged();
    }

    public boolean isAcknowledged() {
        return (flags & 0x2) != 0;
    }

    public boolean isTrial() {
        return (flags & 0x4) != 0;
    }

    public boolean isExpired() {
        return (flags & 0x8) != 0;
    }

    public boolean isActive() {
        // This is the exact complement of isExpired: flags 0x3 is active, and 0xB, with 0x8 set,
        // is not.
        return (flags & 0x8) == 0;
    }

    public boolean isVerified() {
        return (flags & 0x10) != 0;
    }

    public boolean isPending() {
        // Tests the retryable-failure bit 0x20, so flags 0x21 is both paid and pending.
        return (flags & 0x20) != 0;
    }
}
