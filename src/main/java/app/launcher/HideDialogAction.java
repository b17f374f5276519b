/*
 * Dismisses, on each invoke, the dialogs of the presenter reached through the state's host,
 * passing false to dismiss, and returns Unit.INSTANCE. It keeps no state, so INSTANCE can be
 * shared.
 */
package app.launcher;

/** The first commit's second HideViewAction (HideViewAction.2), a different action: it hides the shown dialog. */
public final class HideDialogAction extends LambdaBase implements BinaryFunction {

    public static final HideDialogAction INSTANCE = new HideDialogAction();

    public HideDialogAction() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object view) {
        // The view argument is ignored. State must be an AnimationOwner or the cast throws.
        AnimationOwner h = (AnimationOwner) state;
        h.host.getPresenter().dialogs.dismiss(false);
        return Unit.INSTANCE;
    }
}
