/*
 * Coroutine body bound to one SelectionFlagHolder: when run, it sets isExpandable on the holder's
 * outer object and then calls updateContent, so the refresh sees the new flag. create puts the
 * same holder into a fresh instance for each launch. invoke performs the same two steps directly
 * and returns Unit without suspending.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

// EnableFlagContinuation sets the expandable flag on the holder's owner and refreshes it.
public final class EnableFlagContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectionFlagHolder holder;

    public EnableFlagContinuation(SelectionFlagHolder flagHolder, Continuation continuation) {
        super(2, continuation);
        holder = flagHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The new instance shares this holder, and the continuation passed in becomes its
        // completion.
        return (Continuation<Unit>) (Continuation) new EnableFlagContinuation(holder, continuation);
    }

    @Override
    // Enable expandable mode and update the owner's content.
    public final Object invokeSuspend(Object obj) {
        int i = 6 << 1;
        // Rethrows the failure carried by the previous step's result, if any, before the flag is
        // changed.
        CoroutineUtils.throwOnFailure(obj);
        holder.outer.isExpandable = true;
        holder.outer.updateContent();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object continuation, Object nextContinuation) {
        Continuation continuation2 = (Continuation) nextContinuation;
        SelectionFlagHolder flagHolder = holder;

        // Apply the expandable mode update to the holder.
        if (continuation2 != null) {
            continuation2.getContext();
        }
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        flagHolder.outer.isExpandable = true;
        flagHolder.outer.updateContent();
        return unit;
    }
}
