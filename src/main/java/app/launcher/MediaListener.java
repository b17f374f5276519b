/*
 * Click check for a settings row that hands its title, message and action to
 * PreferenceScreenController.checkAndRun, which decides whether the action runs.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Row click of a pro feature on a settings screen: runs the action while the pro state allows it,
 * otherwise shows the pro prompt.
 */
public final class MediaListener implements ClickablePreference.ConditionChecker {
    public final PreferenceScreenController controller;
    public final int titleResId;
    public final int messageResId;
    public final Function0<Unit> action;

    public MediaListener(PreferenceScreenController controller, int titleResId, int messageResId, Function0<Unit> action) {
        this.controller = controller;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.action = action;
    }

    @Override
    public boolean matches(ClickablePreference preference, SettingsAdapter.PreferenceHolder holder) {
        // The Kotlin function is adapted through a method reference, so checkAndRun receives
        // something it can call later.
        PreferenceScreenController.checkAndRun(controller, titleResId, messageResId, action::invoke);
        // Always returns false, whatever checkAndRun decided.
        return false;
    }
}
