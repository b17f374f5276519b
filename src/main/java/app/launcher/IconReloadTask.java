/*
 * Runs GridSaver.loadIcons as a coroutine body with two arguments. invoke clones the lambda
 * through create, binding the new continuation, then runs invokeSuspend at once; the scope
 * argument is never read. invokeSuspend rethrows a failed earlier result through throwOnFailure,
 * then calls loadIcons once and finishes without suspending.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The smart sort row's task: the grid's sorted nodes put in order again under the sort setting
 * now stored (GridSaver.loadIcons), in the grid's scope.
 */
public final class IconReloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GridSaver loader;

    public IconReloadTask(GridSaver loader, Continuation continuation) {
        super(2, continuation);
        this.loader = loader;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets its own instance, and only loader is shared between instances.
        return (Continuation<Unit>) (Continuation) new IconReloadTask(loader, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        loader.loadIcons();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((IconReloadTask) (Continuation) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
