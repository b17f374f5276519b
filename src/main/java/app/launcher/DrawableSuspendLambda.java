/*
 * Implements both Continuation and Function1, so one object is both the callable lambda and the
 * continuation resumed afterwards. Subclasses supply loadDrawable, create and invokeSuspend, and
 * this base wires them together. The coroutine context comes from the completion it was built
 * with.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * A suspend lambda of one argument (its continuation): invoke runs the body at once through
 * invokeSuspend; resumed with a result, it runs loadDrawable and hands the value to its completion.
 */
public abstract class DrawableSuspendLambda implements Continuation<Object>, Function1 {
    public final int arity;
    public final Continuation<Object> completion;

    public DrawableSuspendLambda(int arity, Continuation<?> completion) {
        this.arity = arity;
        // Unchecked cast: the completion is resumed with whatever loadDrawable returns, which is
        // typed only as Object.
        this.completion = (Continuation<Object>) completion;
    }

    public abstract Object loadDrawable(Object result);

    public abstract Continuation<?> create(Continuation<?> completion);

    public abstract Object invokeSuspend(Object continuation);

    @Override
    public Object invoke(Object continuation) {
        return invokeSuspend(continuation);
    }

    @Override
    public CoroutineContext getContext() {
        // Without a completion there is no caller context to inherit, so the empty context is
        // used.
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        Object value = loadDrawable(result);
        // With a null completion the value is still computed but goes nowhere, because no one is
        // resumed.
        if (completion != null) {
            completion.resumeWith(value);
        }
    }
}
