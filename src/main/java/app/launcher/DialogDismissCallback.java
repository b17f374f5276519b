/*
 * Builds the notification-dots explainer alert: its title and message texts, Enable as the
 * positive button with a ViewBindLambda, and Okay as the neutral button. The ViewBindLambda
 * receives this callback, and through it activityContext.
 */
package app.launcher;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function1;

/**
 * Builds the dialog that follows the notification onboarding dialog's neutral button
 * (NotifNeutralDialogAction): what notification dots are, with Enable, which opens the onboarding
 * dialog again (ViewBindLambda), and Okay, which closes it.
 */
public final class DialogDismissCallback extends LambdaBase implements Function1 {
    public final NotificationAccessHelper activityContext;

    public DialogDismissCallback(NotificationAccessHelper activityContext) {
        super(1);
        this.activityContext = activityContext;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an AlertDialogModel.Builder; anything else fails this cast.
        AlertDialogModel.Builder builder = (AlertDialogModel.Builder) obj;
        builder.setCancelText(R.string.notification_dots_enable_title_short);
        AlertDialogModel.Builder.setMessage$default(builder, R.string.notification_dots_enable_text, false, 2);
        // A new ViewBindLambda per build, holding this callback so it can reach activityContext.
        AlertDialogModel.Builder.setPositiveButton$default(builder, R.string.button_enable, 0, 0, new ViewBindLambda(this), 6);
        // Okay gets no listener of its own.
        builder.setNeutralButton(R.string.button_okay, null);
        return Unit.INSTANCE;
    }
}
