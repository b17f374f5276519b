/*
 * The callback always gets SERVICE_DISCONNECTED, whatever the exception; the exception reaches
 * only the warning log. Nothing is rethrown, so the task can run on any handler.
 */
package app.launcher;

/** Tells an acknowledgement's callback that the service call failed. */
public final class BillingErrorTask implements Runnable {
    public final BillingServiceCallable call;
    public final Exception error;

    public BillingErrorTask(BillingServiceCallable call, Exception error) {
        this.call = call;
        this.error = error;
    }

    @Override
    public void run() {
        BillingHelper.logWarn("BillingClient", "Error acknowledge purchase; ex: " + error);
        call.callback.handle(BillingResults.SERVICE_DISCONNECTED);
    }
}
