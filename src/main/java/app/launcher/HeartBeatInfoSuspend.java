/*
 * Suspend lambda that yields a RemoteConfigReader for the captured context. create makes a fresh
 * copy bound to a new continuation, and invokeSuspend checks the incoming result before building
 * the reader. invoke takes the continuation as its second argument and runs the same body at once,
 * without a suspension point. It returns a new reader on each call.
 */
package app.launcher;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class HeartBeatInfoSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public HeartBeatInfoSuspend(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HeartBeatInfoSuspend(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.checkResult(obj);
        return new RemoteConfigReader(this.context);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Context context = this.context;
        if (continuation != null) {
            continuation.getContext();
        }
        CoroutineUtils.checkResult(Unit.INSTANCE);
        return new RemoteConfigReader(context);
    }
}
