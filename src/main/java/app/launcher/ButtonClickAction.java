/*
 * Shared click handler that casts its first argument to a View and its second to a ButtonItem,
 * then runs that item's onClick with the view.
 */
package app.launcher;

import android.view.View;

public final class ButtonClickAction extends LambdaBase implements TwoArgFunction {

    public static final ButtonClickAction INSTANCE = new ButtonClickAction();

    public ButtonClickAction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        ((PurchaseTileAdapter.ButtonItem) obj2).onClick.invoke(view);
        return Unit.INSTANCE;
    }
}
