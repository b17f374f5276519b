/*
 * Sends conditional user properties to a measurement service binder and logs remote failures on
 * its own error channel; clear does nothing.
 */
package app.launcher;

/**
 * Stand-in: the measurement client's link to the measurement service of the Play services app, which is
 * not here: remoteService stays null until something binds it, and calls are logged as failed.
 */
public class MeasurementServiceClient {
    /**
     * Public and null until assigned from outside; sendProperty does not read this field and
     * instead uses the service passed to it.
     */
    public IMeasurementService remoteService;
    private final MeasurementLog logger = new MeasurementLog();

    public MeasurementLog getLogger() {
        return logger;
    }

    /** Sends a conditional user property to the service; a null property sends nothing. */
    public void sendProperty(IMeasurementService service, ConditionalProperty property, ConsentRequest request) {
        // A null property returns before the service is touched.
        if (property == null) {
            return;
        }
        try {
            service.setConditionalUserProperty(property, request);
        } catch (android.os.RemoteException e) {
            // A RemoteException is logged and not rethrown, so callers do not see that the send
            // failed.
            getLogger().error.logException("Failed to send conditional user property to the service", e);
        }
    }

    /**
     * After each call the engine restarts its idle-disconnect timer; this client binds no service
     * and keeps no timer, so there is nothing to restart.
     */
    public void clear() {
    }
}
