/*
 * Interface for purchase records that exposes the product id, the purchase token and the
 * completion state; the default describe builds its text from the first two plus the concrete
 * class's simple name.
 */
package app.launcher;

/**
 * A purchase record as the purchase code hands it around: the product and the store's purchase
 * token. The Purchase table row ({@link Flagged}) is one.
 */
public interface ErrorType {
    String currentSku();

    String currentPurchaseToken();

    /** Whether the store's purchase was completed (acknowledged); one that is not is refunded by the store. */
    boolean isCompleted();

    /** The record as a support mail names it. */
    default String describe() {
        // E.g. a Flagged row with sku "pro" and token "abc" gives "Flagged(sku=pro,
        // purchaseToken=abc)".
        return getClass().getSimpleName() + "(sku=" + currentSku() + ", purchaseToken=" + currentPurchaseToken() + ")";
    }
}
