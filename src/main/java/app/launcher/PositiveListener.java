/*
 * Fits the dialog's positive-button handling into a two-argument Kotlin function. invoke casts its
 * arguments to the animation owner and the view, passes them to the dialog helper's
 * onPositiveClick and returns Unit.
 */
package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The positive button of the notification onboarding dialog: dots on, and the access page when access is missing. */
public final class PositiveListener extends LambdaBase implements Function2 {
    public final OnboardingDialogConfigurer dialog;

    public PositiveListener(OnboardingDialogConfigurer dialog) {
        super(2);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object owner, Object view) {
        dialog.helper.onPositiveClick((AnimationOwner) owner, (View) view);
        return Unit.INSTANCE;
    }
}
