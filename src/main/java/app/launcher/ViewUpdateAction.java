/*
 * A two-argument callback that opens the wrapped action's message via CustomTabLauncher in the
 * context carried by its first argument, then returns Unit.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class ViewUpdateAction extends LambdaBase implements Function2 {
    public final BrokenNotificationsAction action;

    public ViewUpdateAction(BrokenNotificationsAction action) {
        super(2);
        this.action = action;
    }

    @Override
    public Object invoke(Object action, Object view) {
        ActionContext actionContext = (ActionContext) action;
        CustomTabLauncher.launchUrl(actionContext.context, this.action.message);
        return Unit.INSTANCE;
    }
}
