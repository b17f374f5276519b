/*
 * Coroutine body that persists the captured widget item's height, usable either through the
 * coroutine machinery or called directly.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class SuspendActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetItem handle;

    public SuspendActionContinuation(WidgetItem handle, Continuation completion) {
        super(2, completion);
        this.handle = handle;
    }

    /**
     * Each start gets a fresh instance bound to the same widget item but the new completion.
     */
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation)(new SuspendActionContinuation(this.handle, completion));
    }

    public final Object invokeSuspend(Object result) {
        // A failed result from the previous step is rethrown here, so the height is persisted only
        // on success.
        CoroutineUtils.throwOnFailure(result);
        this.handle.persistHeight();
        return Unit.INSTANCE;
    }

    /**
     * Runs the same work as invokeSuspend inline, with Unit as the result, rather than creating a
     * new instance and resuming it.
     */
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        WidgetItem handle = this.handle;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        handle.persistHeight();
        return unit;
    }
}
