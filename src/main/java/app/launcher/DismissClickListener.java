/*
 * Button callback that, for whatever view is tapped, calls setDismissOnClick(true) on the dialog
 * it is given and returns Unit.
 */
package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/**
 * A dialog's dismiss or cancel button (the changelog dialog's, the hide-apps dialog's): the dialog
 * closes (as NEGATIVE) and nothing else runs.
 */
public final class DismissClickListener extends LambdaBase<Unit> implements Function2<AnimationOwner, View, Unit> {
    public final Object action;

    public DismissClickListener(Object action) {
        // 2 is the callback's arity, matching its two arguments.
        super(2);
        this.action = action;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        dialog.setDismissOnClick(true);
        return Unit.INSTANCE;
    }
}
