/*
 * The callback the settings view model hands each screen change to, so the model needs no activity
 * type.
 */
package common;

import app.launcher.HostFragment;
import app.launcher.SettingsScreen;

/** The settings activity as host of the screens: it swaps to the screen a change names. */
public interface SettingsHost extends HostFragment {
    void onChildChange(SettingsScreen.ChildChange change);
}
