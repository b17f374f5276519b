/*
 * Reports SERVICE_TIMEOUT with null records to the listener when run, on whichever thread runs it.
 * It does not stop the query itself.
 */
package app.launcher;

/** Tells a purchase history query's listener that the service took too long. */
public final class HistoryTimeoutTask implements Runnable {
    public final PurchaseHistoryResultListener listener;

    public HistoryTimeoutTask(PurchaseHistoryResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchaseHistoryResult(BillingResults.SERVICE_TIMEOUT, null);
    }
}
