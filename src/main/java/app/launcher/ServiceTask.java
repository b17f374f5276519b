/*
 * Runnable that gets the service host from the given measurement service and runs the host's state
 * and initialization checks. It then loads a consent request with false and hands the host a
 * ConsentRunnable carrying that request and the bundle receiver.
 */
package app.launcher;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTask implements Runnable {
    public final BundleReceiver receiver;
    public final AppMeasurementDynamiteService order;

    @Override // java.lang.Runnable
    public final void run() {
        ServiceHost host = this.order.eKcNanXqR42.getServiceHost();
        BundleReceiver bundleReceiver = this.receiver;
        host.checkState();
        host.checkInitialized();
        ConsentRequest request = host.loadConsent(false);
        host.runTask(new ConsentRunnable(host, request, bundleReceiver));
    }

    public ServiceTask(AppMeasurementDynamiteService service, BundleReceiver receiver) {
        this.order = service;
        this.receiver = receiver;
    }
}
