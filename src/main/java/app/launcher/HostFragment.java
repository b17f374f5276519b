/*
 * Lets settings screens reach their surroundings through defaults built on three abstract methods.
 * dispatcher() and dialogs() both return the same getViewModel() object.
 */
package app.launcher;

import android.app.Activity;
import android.view.ViewGroup;

import common.SettingsViewModel;

/**
 * What a settings screen is shown in: the activity, the container its page is added to, the app
 * components and the view model that carries screen changes.
 */
public interface HostFragment {
    SettingsViewModel getViewModel();

    int getHostType();

    ViewGroup getContainer();

    default ViewGroup container() {
        return getContainer();
    }

    /**
     * Implementers must be an Activity, and for components() also a BaseLauncherActivity, or these
     * casts throw ClassCastException.
     */
    default Activity activity() {
        return (Activity) this;
    }

    default android.content.Context context() {
        return activity();
    }

    default LauncherReceiverSetup components() {
        return ((BaseLauncherActivity) this).appComponent;
    }

    default SettingsViewModel dispatcher() {
        return getViewModel();
    }

    /** The view model that shows the settings screens, as the look screen reads it. */
    default SettingsViewModel dialogs() {
        return getViewModel();
    }
}
