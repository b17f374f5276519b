/*
 * A coroutine body, built as a two-argument SuspendLambda, that performs one database write.
 * invoke makes a fresh instance through create and runs its invokeSuspend at once. That method
 * checks the incoming result and then replaces the Feed rows while holding the store's lock.
 */
package app.launcher;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Saves a grid node's items after its update: its Feed rows (feed id = the node's kind, feed
 * type = its mode) are replaced by the items in order.
 */
public final class SaveFeedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaItemStore store;
    public final List<? extends LauncherItem> items;

    public SaveFeedTask(MediaItemStore store, List<? extends LauncherItem> items, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.items = items;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies store and items into a new instance bound to the given continuation; the scope
        // argument is not kept.
        return (Continuation<Unit>) (Continuation) new SaveFeedTask(store, items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result goes to CoroutineUtils.throwOnFailure before anything is written.
        CoroutineUtils.throwOnFailure(result);
        // Saves run on a pool: one node's saves go one at a time and each writes the node's items
        // as they stand then, so a save that runs late never puts an older list back.
        synchronized (store) {
            store.config.database.getFeedDao().replaceFeedItems(store.kind, store.mode, store.items);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveFeedTask) (Continuation) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
