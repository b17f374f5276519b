/*
 * Runs on some executor to push a conditional user property to a remote measurement service held
 * by the client. It reads the client's current service reference once and drops the data with a
 * warning when none is bound. Otherwise it sends either the stored property or null, together with
 * the consent callback, and then clears the client.
 */
package app.launcher;

public final class ConditionalPropertySender implements Runnable {

    public final MeasurementServiceClient target;
    public final boolean sendNull;
    public final ConditionalProperty value;
    public final ConsentRequest callback;
    public final ConditionalProperty fallbackValue;

    public ConditionalPropertySender(final MeasurementServiceClient target, final boolean sendNull, final ConditionalProperty value, final ConsentRequest callback, final ConditionalProperty fallbackValue) {
        super();
        this.target = target;
        this.sendNull = sendNull;
        this.value = value;
        this.callback = callback;
        this.fallbackValue = fallbackValue;
    }

    @Override
    public final void run() {
        IMeasurementService service = target.remoteService;
        // No service means the data is discarded and clear() is not called.
        if (service == null) {
            target.getLogger().warn.log("Discarding data. Failed to send conditional user property to service");
            return;
        }

        ConditionalProperty property;
        // When sendNull is set, the property passed on is null even if value holds one.
        if (this.sendNull) {
            property = null;
        } else {
            property = this.value;
        }

        target.sendProperty(service, property, this.callback);
        // Runs only after sendProperty returns.
        target.clear();
    }
}
