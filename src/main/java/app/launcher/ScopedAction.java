package app.launcher;

import android.view.View;

public final class ScopedAction extends LambdaBase implements BinaryFunction {
    /** The permission dialog's request this grant button runs (host: as the opener reads it). */
    public final PermissionRequestAction action, host;

    @Override
    public Object invoke(Object panel, Object view) {
        AnimationOwner owner = (AnimationOwner) panel;
        View animatedView = (View) view;
        // Starts AppDetailsOpener in the panel's own coroutine scope and returns without waiting
        // for it to finish.
        CoroutineUtils.launch(owner.scope, null, 0, new AppDetailsOpener(this, owner), 3, null);
        return Unit.INSTANCE;
    }

    public ScopedAction(PermissionRequestAction action) {
        super(2);
        this.action = this.host = action;
    }
}
