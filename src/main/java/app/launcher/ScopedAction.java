package app.launcher;

import android.view.View;

public final class ScopedAction extends LambdaBase implements BinaryFunction {
    public final PermissionRequestAction action;

    @Override
    public Object invoke(Object panel, Object view) {
        AnimationOwner owner = (AnimationOwner) panel;
        View animatedView = (View) view;
        // Starts AppDetailsOpener in the panel's own coroutine scope and returns without waiting
        // for it to finish.
        CoroutineUtils.launch(owner.scope, null, 0, new AppDetailsOpener(this, owner, null), 3, null);
        return Unit.INSTANCE;
    }

    public ScopedAction(PermissionRequestAction action) {
        super(2);
        this.action = action;
    }
}
