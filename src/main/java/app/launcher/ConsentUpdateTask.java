/*
 * Applies a consent change for one package as a Runnable, using the launcher held by the
 * component. run always calls prepare first. The rest runs only while the feature flag is on and
 * the launcher's permissions include the shared registry key.
 */
package app.launcher;

public final class ConsentUpdateTask implements java.lang.Runnable {
    public final app.launcher.ConsentComponent component;

    public final app.launcher.ConsentRequest request;

    public ConsentUpdateTask(app.launcher.ConsentComponent consentComponent, app.launcher.ConsentRequest consentRequest) {
        super();
        component = consentComponent;
        request = consentRequest;
    }

    @Override
    public final void run() {
        component.launcher.prepare();
        var launcher = component.launcher;
        var req = request;
        if (FeatureFlagSupplier.isEnabled() && launcher.settings.permissions.contains(SharedRegistry.KEY)) {
            launcher.consentStore().clear();
            launcher.reset();
            PackageTracker.track(req.packageName);
            var consentRecord = app.launcher.ConsentRecord.create(req.consent);
            // The previous record is read before saveConsent so the comparison below sees the old
            // value. Reading it after saving could return the new record.
            var previousRecord = launcher.currentConsent(req.packageName);
            var baseLogger = launcher.logger();
            var packageName = req.packageName;
            baseLogger.sink.debug("Setting consent, package, consent", packageName, consentRecord);
            launcher.saveConsent(req.packageName, consentRecord);
            // Listeners are notified only when the stored consent changed. Repeating the same
            // request saves it again but sends no notification.
            if (consentRecord.differsFrom(previousRecord)) {
                launcher.notifyChanged(req);
            }
        }
    }
}
