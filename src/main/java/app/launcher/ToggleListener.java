/*
 * Adapts a switch change to the controller's pro-gated run. onChange ignores the preference, the
 * row and the new value, and returns what checkAndRun returns, which decides whether the switch
 * takes the change. The title id, message id and action are fixed at construction and passed on
 * unchanged on every change.
 */
package app.launcher;

/**
 * Switch listener set by {@link PreferenceScreenController#configure}: the change is taken, and
 * the action run, only while the pro state allows it; otherwise the pro prompt shows.
 */
public final class ToggleListener implements TogglePreference.OnChangeListener {
    public final PreferenceScreenController controller;
    public final int titleResId;
    public final int messageResId;
    public final CertificateSupplier action;

    public ToggleListener(PreferenceScreenController controller, int titleResId, int messageResId, CertificateSupplier action) {
        this.controller = controller;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.action = action;
    }

    @Override
    public boolean onChange(TogglePreference pref, SettingsAdapter.PreferenceHolder item, boolean value) {
        return PreferenceScreenController.checkAndRun(controller, titleResId, messageResId, action);
    }
}
