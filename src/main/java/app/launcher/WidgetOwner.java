/*
 * Pairs an integration with the toggle that opened its dialog. The toggle is held weakly so the
 * pair does not keep the preference alive, and get() can return null after it is collected.
 */
package app.launcher;

import java.lang.ref.WeakReference;

/**
 * What the integration dialog's enable action works on: the integration and the settings toggle
 * that opened the dialog (held weakly; null when no toggle did).
 */
public final class WidgetOwner {
    public final SesameIntegration integration;
    public final WeakReference<TogglePreference> reference;

    public WidgetOwner(SesameIntegration integration, WeakReference<TogglePreference> reference) {
        this.integration = integration;
        this.reference = reference;
    }
}
