package app.launcher;

import kotlin.jvm.functions.Function2;

/**
 * The dismiss button of the notification onboarding dialog ("Disable" while dots are on, else
 * "Keep disabled"): dots are turned off when they are on, and the dialog closes.
 */
public final class DialogClosedListener extends LambdaBase implements Function2 {
    public final OnboardingDialogConfigurer dialog;

    public DialogClosedListener(OnboardingDialogConfigurer dialog) {
        super(2);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object owner, Object view) {
        NotificationAccessHelper helper = dialog.helper;
        if (helper.settings.getDotsEnabled()) {
            helper.settings.setDotsEnabled(helper.owner, false);
        }
        ((ActionContext) owner).dismiss(false);
        return Unit.INSTANCE;
    }
}
