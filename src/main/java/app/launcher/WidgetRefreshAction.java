/*
 * Refreshes the owner's widget as a two-argument callback. It passes the widget id and an expand
 * flag to the widget manager of the host's presenter, which it reaches through the first argument.
 * It returns Unit.
 */
package app.launcher;

import android.view.View;

import dralalio.launcher.widget.WidgetManager;

public final class WidgetRefreshAction extends LambdaBase implements TwoArgFunction {
    public final FillScreenDialogContent owner;

    public WidgetRefreshAction(FillScreenDialogContent owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be the dialog (an AnimationOwner); any other type throws ClassCastException here.
        ActionContext restartableJob = (AnimationOwner) p1;
        View view = (View) p2;
        FillScreenDialogContent owner = this.owner;
        // The flag is 1 while the content is expanded and 0 once it is collapsed.
        int expand = !owner.collapsed ? 1 : 0;
        WidgetManager.refreshWidget(restartableJob.host.getPresenter().widgetManager, owner.widgetId, expand, null, null, null, null, 60, null);
        return Unit.INSTANCE;
    }
}
