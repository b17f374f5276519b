/*
 * Immutable set of five display flags supplied by the caller, plus two derived flags that the
 * constructor sets to true; toString renders all seven as numbered fields in declaration order.
 */
package app.launcher;

import dralalio.launcher.core.LauncherApplication;

import java.util.Objects;

public final class DisplayOptions {
    public final boolean showIcons;
    public final boolean showLabels;
    public final boolean compact;
    public final boolean showDetails;
    public final boolean showBadge;
    public final boolean hasDefaults;
    public final boolean valid;

    public DisplayOptions(boolean showIcons, boolean showLabels, boolean compact, boolean showDetails, boolean showBadge) {
        this.showIcons = showIcons;
        this.showLabels = showLabels;
        this.compact = compact;
        this.showDetails = showDetails;
        this.showBadge = showBadge;

        if (!showIcons && !showLabels) {
            Objects.requireNonNull(LauncherApplication.Companion);
            boolean z = LauncherApplication.debugEnabled;
        }
        // Both derived flags end up true for every combination of inputs, including all five flags
        // false, so no caller sees them false.
        this.hasDefaults = true;
        this.valid = true;
    }

    @Override
    public String toString() {
        // Output has the form E(1=true, 2=false, 3=false, 4=true, 5=false, 6=true, 7=true), where
        // the numbers follow field declaration order.
        return ToastHelper.concatBuilder("E(", "1=").append(this.showIcons).append(", ").append("2=").append(this.showLabels).append(", ").append("3=").append(this.compact).append(", ").append("4=").append(this.showDetails).append(", ").append("5=").append(this.showBadge).append(", ").append("6=").append(this.hasDefaults).append(", ").append("7=").append(this.valid).append(")").toString();
    }
}
