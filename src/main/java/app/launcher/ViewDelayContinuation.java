/*
 * A suspend lambda written out by hand around runViewDelay. invoke uses create to copy it onto the
 * caller's continuation and starts the copy. The copy's invokeSuspend calls runViewDelay once with
 * the owner and view, and returns Unit when that call finishes.
 */
package app.launcher;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine of the home widget row (ViewActionLambda) for a placed widget: runViewDelay opens
 * the widget's details once the settings sheet has closed.
 */
public final class ViewDelayContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ViewActionLambda owner;
    public final View view;
    int label;

    public ViewDelayContinuation(ViewActionLambda owner, View view, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new ViewDelayContinuation(owner, view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // The label moves to 1 before the call, so when runViewDelay has suspended and the frame
        // is resumed, the call is not repeated.
        if (label == 0) {
            label = 1;
            Object done = ViewDelayContinuationKt.runViewDelay(owner, view, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return done;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creating a new frame for each invoke keeps every run's label separate; create ignores
        // the scope argument.
        return ((ViewDelayContinuation) (Continuation) create(scope, (Continuation<?>) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
