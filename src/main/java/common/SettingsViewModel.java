/*
 * Creates the root screen once from the application's components and destroys it in onCleared when
 * the view model goes away. The activity sets host while it is shown. post, showFontDialog and
 * dispatchChildChange all forward a change to that host, and a change that arrives while host is
 * null is dropped.
 */
package common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.launcher.SettingsRootScreen;
import app.launcher.SettingsScreen;
import dralalio.launcher.core.LauncherApplication;

/**
 * Outlives the settings activity across configuration changes: holds the root screen controller,
 * built on the app components, and hands screen changes to the activity currently shown.
 */
public final class SettingsViewModel extends AndroidViewModel {
    /**
     * This object lives as long as the view model, so the screens survive a configuration change
     * of the activity.
     */
    public final SettingsRootScreen idOffset;
    public SettingsHost host;

    public SettingsViewModel(Application application) {
        super(application);
        idOffset = new SettingsRootScreen(LauncherApplication.from(application));
    }

    public void dispatchChildChange(SettingsScreen.ChildChange change) {
        if (host != null) host.onChildChange(change);
    }

    public void post(SettingsScreen.ChildChange change) {
        dispatchChildChange(change);
    }

    @Override
    protected void onCleared() {
        idOffset.destroy();
    }

    /** Shows the change's screen again, built anew: after a font change its text takes the new font. */
    public void showFontDialog(SettingsScreen.ChildChange change) {
        dispatchChildChange(change);
    }
}
