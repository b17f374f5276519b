package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The hide-apps dialog's Cancel button: the dialog closes (as NEGATIVE) and no app is hidden. */
public final class CancelListener extends LambdaBase<Unit> implements Function2<AnimationOwner, View, Unit> {
    public final HideAppsDialogAction action;

    public CancelListener(HideAppsDialogAction action) {
        super(2);
        this.action = action;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        dialog.setDismissOnClick(true);
        return Unit.INSTANCE;
    }
}
