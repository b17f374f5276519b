/*
 * A click action for the dialog's cancel button that only dismisses the dialog and changes no
 * setting.
 */
package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The cancel button of the notification-dots pack dialog: it closes, and the pack in use stays. */
public final class CancelIconPackAction implements Function2<AnimationOwner, View, Unit> {
    public final IconPackDialogAction action;

    public CancelIconPackAction(IconPackDialogAction action) {
        this.action = action;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        // Passes false to dismiss; the clicked view is not read.
        dialog.dismiss(false);
        return Unit.INSTANCE;
    }
}
