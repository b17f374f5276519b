/*
 * Kotlin two-argument callback for the apply dialog's dismissal; it ignores both the dialog and
 * the result and acts only on the activity held by ActivityHolder.
 */
package launcher;

import app.launcher.AnimationOwner;
import app.launcher.DialogResult;
import app.launcher.Unit;

import dralalio.launcher.icon.ApplyIconPackActivity;

import kotlin.jvm.functions.Function2;

/** Closing the apply dialog ends ApplyIconPackActivity, if applying has not ended it already. */
public final class DismissListener implements Function2<AnimationOwner, DialogResult, Unit> {
    public final ApplyIconPackActivity.ActivityHolder holder;

    public DismissListener(ApplyIconPackActivity.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, DialogResult result) {
        // Through this path finish() runs at most once: it is skipped when isFinishing already
        // reports true.
        if (!holder.activity.isFinishing()) {
            holder.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
