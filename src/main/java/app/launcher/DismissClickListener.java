package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The changelog dialog's dismiss button: the dialog closes and nothing else runs. */
public final class DismissClickListener extends LambdaBase<Unit> implements Function2<AnimationOwner, View, Unit> {
    public final ChangelogDialogAction action;

    public DismissClickListener(ChangelogDialogAction action) {
        super(2);
        this.action = action;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        dialog.setDismissOnClick(true);
        return Unit.INSTANCE;
    }
}
