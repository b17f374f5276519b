/*
 * Callback that passes a measurement setting to the owner's listener together with the callback's
 * timestamp: a non-null value sets the setting and null clears it.
 */
package app.launcher;

public final class MeasurementToggle extends ActivityHost.Callback {

    public final ActivityHost owner;

    public final Boolean enabled;

    public MeasurementToggle(ActivityHost owner, Boolean enabled) {
        owner.super(true);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        if (enabled != null) {
            owner.listener.setMeasurementEnabled(enabled, timestamp);
            return;
        }
        owner.listener.clearMeasurementEnabled(timestamp);
    }
}
