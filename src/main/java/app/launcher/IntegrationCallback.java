/*
 * Holds the requested state and a weak reference to the toggle, and reports back in onComplete
 * only when the outcome matches the request.
 */
package app.launcher;

import java.lang.ref.WeakReference;

import ninja.sesame.lib.bridge.v1.IntegrationOnComplete;

/**
 * Told by the bridge the integration state once it is set: when the requested state took, the
 * settings toggle that asked (if it is still there) shows it.
 */
public final class IntegrationCallback implements IntegrationOnComplete {
    public final SesameIntegration integration;
    public final boolean enabled;
    /**
     * Weak, so a pending callback does not keep a closed settings screen alive.
     */
    public final WeakReference<TogglePreference> reference;

    public IntegrationCallback(SesameIntegration integration, boolean enabled, WeakReference<TogglePreference> reference) {
        this.integration = integration;
        this.enabled = enabled;
        this.reference = reference;
    }

    @Override
    public void onComplete(boolean state) {
        TogglePreference pref = reference != null ? reference.get() : null;
        // If the toggle is gone or the other state comes back, nothing changes on screen.
        if (pref == null || state != enabled) return;
        if (state) pref.onIntegrationEnabled();
        else pref.onIntegrationDisabled();
    }
}
