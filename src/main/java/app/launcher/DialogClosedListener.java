/*
 * Close callback shared by two onboarding dialogs: the constructor used sets exactly one of dialog
 * and hideApps, and invoke branches on hideApps. The hide-apps path records onboarding flag 8 and
 * may open the hidden apps page; the notification path turns dots off if they are on and returns
 * whatever NotifNeutralDialogAction returns.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

/**
 * The dismiss button of the notification onboarding dialog ("Disable" while dots are on, else
 * "Keep disabled"): dots are turned off when they are on, and NotifNeutralDialogAction shows its
 * follow-up dialog in place of this one.
 */
public final class DialogClosedListener extends LambdaBase implements Function2 {
    public final OnboardingDialogConfigurer dialog;
    /** The hide-apps dialog's form: told how that dialog closed. */
    public final HideAppsDialogAction hideApps;

    public DialogClosedListener(OnboardingDialogConfigurer dialog) {
        // 2 is the callback's arity, matching its two arguments.
        super(2);
        this.dialog = dialog;
        this.hideApps = null;
    }

    /**
     * The hide-apps dialog closed: its onboarding step (flag 8) is done whichever way; "Hide apps"
     * (POSITIVE) opens the hidden apps page.
     */
    public DialogClosedListener(HideAppsDialogAction hideApps) {
        super(2);
        this.dialog = null;
        this.hideApps = hideApps;
    }

    @Override
    public Object invoke(Object owner, Object view) {
        if (hideApps != null) {
            // Set before the result is looked at, so every way of closing marks the step done.
            hideApps.setup.onboardingManager.updateFlags(8L, true);
            // The second argument carries the dialog's result despite its name; only POSITIVE
            // opens the hidden apps page, NEGATIVE and NEUTRAL do nothing more here.
            if (view == DialogResult.POSITIVE) {
                hideApps.setup.profileManager.openHiddenApps();
            }
            return Unit.INSTANCE;
        }
        NotificationAccessHelper helper = dialog.helper;
        if (helper.settings.getDotsEnabled()) {
            helper.settings.setDotsEnabled(helper.owner, false);
        }
        // Both arguments go on unchanged to a new NotifNeutralDialogAction, and its result is this
        // callback's result.
        return new NotifNeutralDialogAction(dialog).invoke(owner, view);
    }
}
