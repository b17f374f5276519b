/*
 * A dialog button callback that forwards the action's stored owner, info and item to
 * CustomIconSelector.handleIconPackSelection.
 */
package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The apply button of the notification-dots pack dialog: the pack is applied as the sheet's pick. */
public final class ApplyIconPackAction implements Function2<AnimationOwner, View, Unit> {
    public final IconPackDialogAction action;

    public ApplyIconPackAction(IconPackDialogAction action) {
        this.action = action;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        // The dialog and the clicked view are ignored; everything comes from the captured action.
        CustomIconSelector.handleIconPackSelection(action.$this, action.info, action.item);
        return Unit.INSTANCE;
    }
}
