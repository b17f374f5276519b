/*
 * Runs as a Runnable and, when run, reports the service-timeout result with no details to the
 * waiting listener.
 */
package app.launcher;

/** Tells a SKU details query's listener that the service took too long. */
public final class SkuDetailsTimeoutTask implements Runnable {
    public final SkuResponseListener listener;

    public SkuDetailsTimeoutTask(SkuResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // details is always null here, so listeners must handle a null list together with the
        // timeout result.
        listener.onResult(BillingResults.SERVICE_TIMEOUT, null);
    }
}
