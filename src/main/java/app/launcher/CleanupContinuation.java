/*
 * A suspend lambda of one argument that does no real work. invoke only touches the context of a
 * non-null continuation argument, and invokeSuspend rethrows a failed result. Both then return
 * null.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class CleanupContinuation extends SuspendLambda implements Function1<Object, Object> {
    public CleanupContinuation(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Continuation<kotlin.Unit> create(Continuation<?> completion) {
        // Builds a fresh instance bound to the given completion, so that each start of the
        // coroutine gets its own state object.
        return (Continuation<kotlin.Unit>) (Continuation) new CleanupContinuation(completion);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation<?> provider = (Continuation) obj;
        if (provider != null) {
            provider.getContext();
        }
        CoroutineUtils.throwOnFailure(kotlin.Unit.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        return null;
    }
}
