/*
 * Handles the result of acknowledging a purchase. Code 0 refreshes purchases and emits
 * EmptyResult. Any other code ends with a Failure event that wraps a PVException built from the
 * purchase and a BRException for the billing result.
 */
package app.launcher;

import dralalio.launcher.util.BRException;
import dralalio.launcher.util.PVException;

import com.android.billingclient.api.Purchase;

public final class PurchaseAcknowledger implements AcknowledgeListener {
    public final PurchaseManager billingManager;
    public final PurchaseCallback callback;
    public final Purchase purchase;

    public PurchaseAcknowledger(PurchaseCallback callback, PurchaseManager billingManager, Purchase purchase) {
        this.callback = callback;
        this.billingManager = billingManager;
        this.purchase = purchase;
    }

    @Override
    public final void handle(ItemValue billingResult) {
        int code = billingResult.code;
        if (code != -1) {
            if (code == 0) {
                // Purchases are refreshed before the success result is emitted.
                this.billingManager.refreshPurchases(false);
                this.callback.emit(EmptyResult.INSTANCE);
                return;
            }
            // Codes 2 and 6 are not logged here, and neither is -1; every other non-zero code is
            // logged once before the shared failure path below.
            if (code != 2 && code != 6) {
                BRException exception = new BRException(billingResult);
                ErrorLogger.logException(exception, null, 1);
            }
        } else {
            // Code -1 (the service disconnected) first asks for a reconnect, then still reports failure.
            this.billingManager.getProManager().getPromotion().reconnect();
        }
        BRException exception = new BRException(billingResult);
        // The message is assembled but not written anywhere.
        String message = "logException: message: Acknowledgment failed cause: " + String.valueOf(exception)
                + "\nstackTrace: "
                + CollectionUtils.joinToString$default(exception.getStackTrace(), "\n", null, null, 0, null, null, 62);
        // The error code given to PVException depends only on whether the exception reports itself
        // recoverable: 0 if it does, otherwise 6.
        int errorCode = exception.isRecoverable() ? 0 : 6;
        ResultSink callback = this.callback;
        PurchaseWrapper wrapper = new PurchaseWrapper(this.purchase);
        // A separate BRException is built for the event, apart from the one created above.
        BRException billingException = new BRException(billingResult);
        PVException error = new PVException(errorCode, wrapper, billingException);
        callback.emit(new ActionEvents.Failure(error));
    }
}
