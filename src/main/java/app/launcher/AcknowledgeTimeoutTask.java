/*
 * When run, reports the fixed SERVICE_TIMEOUT result to the listener through handle, the same
 * method a real answer goes through.
 */
package app.launcher;

/** Tells an acknowledgement's listener that the service took too long. */
public final class AcknowledgeTimeoutTask implements Runnable {
    public final Callback2 listener;

    public AcknowledgeTimeoutTask(Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handle(BillingResults.SERVICE_TIMEOUT);
    }
}
