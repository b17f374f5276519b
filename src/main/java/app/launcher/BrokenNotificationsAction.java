/*
 * Fills in the dialog shown when notifications are broken. It passes itself to the button actions
 * so they can reach the helper and the message.
 */
package app.launcher;

import dralalio.launcher.R;

public final class BrokenNotificationsAction extends LambdaBase implements UnaryFunction {
    public final NotificationAccessHelper activity;
    public final StringBuilder builder;
    public final String message;

    public BrokenNotificationsAction(NotificationAccessHelper launcherActivity, StringBuilder builder, String message) {
        super(1);
        this.activity = launcherActivity;
        this.builder = builder;
        this.message = message;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an AlertDialogModel.Builder, or this cast throws
        // ClassCastException.
        AlertDialogModel.Builder dialog = (AlertDialogModel.Builder) obj;
        dialog.setCancelText(R.string.dialog_notifications_broken_title);
        dialog.message = builder;
        // Not cancelable, so the user has to pick the link button or the cancel button.
        dialog.cancelable = false;
        AlertDialogModel.Builder.setPositiveButton$default(dialog, R.string.dialog_notifications_broken_button_link, 0, 0, new ViewUpdateAction(this), 6);
        dialog.setNeutralButton(R.string.button_cancel, new CancelAction(this));
        // The builder is changed in place; the return value is only Unit.
        return Unit.INSTANCE;
    }
}
