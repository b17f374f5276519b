/*
 * Sets the enabled state of a component through the package manager; DONT_KILL_APP applies the
 * change without stopping the app's process.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/** Turns one of the app's own components on or off, without killing the app. */
public final class ComponentEnabler {
    private ComponentEnabler() {
    }

    public static void setEnabledSetting(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
