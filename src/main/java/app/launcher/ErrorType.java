package app.launcher;

/**
 * A purchase record as the purchase code hands it around: the product and the store's purchase
 * token. The Purchase table row ({@link Flagged}) is one.
 */
public interface ErrorType {
    String currentSku();

    String currentPurchaseToken();
}
