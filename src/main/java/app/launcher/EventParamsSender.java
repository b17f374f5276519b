/*
 * A Runnable that sends a bundle of default event parameters and a consent request to the
 * measurement service client's remote service. Failures are logged, never thrown.
 */
package app.launcher;

import android.os.Bundle;
import android.os.RemoteException;

public final class EventParamsSender implements Runnable {
    public final MeasurementServiceClient service;
    public final Bundle bundle;
    public final ConsentRequest request;

    public EventParamsSender(MeasurementServiceClient client, Bundle bundle, ConsentRequest consentRequest) {
        this.service = client;
        this.bundle = bundle;
        this.request = consentRequest;
    }

    public final void run() {
        MeasurementServiceClient client = this.service;
        // Read when run, not at construction, so the connection state at execution time decides
        // the outcome; an unbound service means the send is dropped after logging.
        IMeasurementService iMeasurementService = client.remoteService;
        if (iMeasurementService == null) {
            client.getLogger().error.log("Failed to send default event parameters to service");
            return;
        }
        try {
            iMeasurementService.logEvent(this.bundle, this.request);
        } catch (RemoteException e) {
            this.service.getLogger().error.logException("Failed to send default event parameters to service", e);
        }
    }
}
