package app.launcher;

import android.view.View;

/**
 * Launches a [ViewAttachTask] for the given view in the owner's coroutine scope.
 */
public final class ViewAttachHandler extends LambdaBase implements TwoArgFunction {
    public static final ViewAttachHandler INSTANCE = new ViewAttachHandler();

    public ViewAttachHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object ownerObject, Object viewObject) {
        ActionContext owner = (AnimationOwner) ownerObject;
        View v = (View) viewObject;
        // The launch runs in the owner's scope, so it ends when that scope is cancelled.
        CoroutineUtils.launch(owner.scope, null, 0, new ViewAttachTask(v, null), 3, null);
        return Unit.INSTANCE;
    }
}
