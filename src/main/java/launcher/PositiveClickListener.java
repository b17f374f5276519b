/*
 * On OK, builds an ApplyIconPackCoroutine from the holder and the activity's appComponent and
 * launches its apply step on the activity, so invoke returns before applying finishes.
 */
package launcher;

import android.view.View;

import app.launcher.AnimationOwner;
import app.launcher.CoroutineUtils;
import app.launcher.ApplyIconPackCoroutine;
import app.launcher.Unit;

import dralalio.launcher.icon.ApplyIconPackActivity;

import kotlin.jvm.functions.Function2;

/** OK in the apply dialog: applies the pack on the activity's scope (see ApplyIconPackCoroutine). */
public final class PositiveClickListener implements Function2<AnimationOwner, View, Unit> {
    public final ApplyIconPackActivity.ActivityHolder holder;

    public PositiveClickListener(ApplyIconPackActivity.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        // A new coroutine object is built per click, so two clicks start two independent applies.
        ApplyIconPackCoroutine coroutine = new ApplyIconPackCoroutine(holder, holder.activity.appComponent);
        CoroutineUtils.launch(holder.activity, (scope, continuation) -> coroutine.apply(continuation));
        return Unit.INSTANCE;
    }
}
