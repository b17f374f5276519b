/*
 * Two-argument callback for the notification dialog's neutral button: it logs a
 * "notif_dialog_neutral" analytics event, then asks the dialog manager to show a dialog whose
 * dismiss callback is bound to the notification-access helper.
 */
package app.launcher;

import android.view.View;

import java.util.Objects;

public final class NotifNeutralDialogAction extends LambdaBase implements BinaryCallback {
    public final OnboardingDialogConfigurer owner;

    public NotifNeutralDialogAction(OnboardingDialogConfigurer dialogOwner) {
        super(2);
        this.owner = dialogOwner;
    }

    @Override
    public Object invoke(Object hostArg, Object viewArg) {
        AnimationOwner host = (AnimationOwner) hostArg;
        View view = (View) viewArg;
        Analytics analytics = this.owner.helper.owner.analytics;
        // Fails fast with a NullPointerException before anything is logged or shown.
        Objects.requireNonNull(analytics);
        Analytics.logSimpleEvent(analytics, "notif_dialog_neutral", null, 2);
        NotificationAccessHelper activity = this.owner.helper;
        activity.owner.dialogManager.show(true, new DialogDismissCallback(activity));
        return Unit.INSTANCE;
    }
}
