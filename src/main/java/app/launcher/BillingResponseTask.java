/*
 * Delivers the service's answer to the call's callback as an ItemValue built from the stored code
 * and message. It does no thread switching and runs wherever it is posted.
 */
package app.launcher;

/** Hands the service's answer to an acknowledgement's callback. */
public final class BillingResponseTask implements Runnable {
    public final BillingServiceCallable call;
    public final int responseCode;
    public final String debugMessage;

    public BillingResponseTask(BillingServiceCallable call, int responseCode, String debugMessage) {
        this.call = call;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public void run() {
        call.callback.handle(ItemValue.of(responseCode, debugMessage));
    }
}
