/*
 * A suspend lambda written out by hand. invoke uses create to make a fresh copy bound to the
 * caller's continuation and starts it. invokeSuspend then runs weatherAnimation on the view as a
 * two-state machine.
 */
package app.launcher;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The task ViewAttachHandler launches for a dialog's animation content: weatherAnimation plays in
 * the view, in the dialog's scope.
 */
public final class ViewAttachTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final View view;
    int label;

    public ViewAttachTask(View view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new ViewAttachTask(view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Label 0 is the first run. Moving it to 1 before the call means that a resume after
        // suspension skips the call and finishes.
        if (label == 0) {
            label = 1;
            Object done = WeatherAnimationCoroutineKt.weatherAnimation(view, this);
            // When weatherAnimation suspends, the marker goes up to the caller, and the work
            // resumes later through this continuation.
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return done;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ViewAttachTask) (Continuation) create(scope, (Continuation<?>) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
