package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

/**
 * View action that shows the pro benefits sheet (the pro feature prompt, not from a widget).
 */
public final class HideViewAction extends LambdaBase implements Function2 {
    public static final HideViewAction INSTANCE = new HideViewAction();

    public HideViewAction() {
        super(2);
    }

    @Override // Function2.invoke(Object,Object)
    public Object invoke(Object h, Object view) {
        // The receiver must be an AnimationOwner, otherwise the cast throws.
        ActionContext context = (AnimationOwner) h;
        View view2 = (View) view;
        // Always passes false, whatever view triggered the action.
        context.host.getPresenter().iconPackManager.showPromptFromDialog(false);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
