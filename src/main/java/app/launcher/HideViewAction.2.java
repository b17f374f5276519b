package app.launcher;

public final class HideViewAction extends LambdaBase implements BinaryFunction {

    public static final HideViewAction INSTANCE = new HideViewAction();

    public HideViewAction() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object view) {
        // The view argument is ignored. State must be an AnimationOwner or the cast throws.
        AnimationOwner h = (AnimationOwner) state;
        h.state.dialogs.hide(null);
        return Unit.INSTANCE;
    }
}
