/*
 * Stateless two-argument action, shared through INSTANCE, that refreshes the action context's
 * state view and then runs the context; the View argument is never used.
 */
package app.launcher;

import android.view.View;

public final class ViewRefreshAction extends LambdaBase implements TwoArgFunction {
    public static final ViewRefreshAction INSTANCE = new ViewRefreshAction();

    public ViewRefreshAction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ActionContext actionContext = (ActionContextImpl) obj;
        View view = (View) obj2;
        actionContext.state.view.refresh(2L, true);
        actionContext.run();
        return Unit.INSTANCE;
    }
}
