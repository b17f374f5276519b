package app.launcher;

import android.view.View;

import dralalio.launcher.widget.WidgetManager;

public final class WidgetRefreshAction extends LambdaBase implements TwoArgFunction {
    public final WidgetEntry owner;

    public WidgetRefreshAction(WidgetEntry owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be a WidgetActionContext; any other type throws ClassCastException here.
        ActionContext restartableJob = (WidgetActionContext) p1;
        View view = (View) p2;
        WidgetEntry owner = this.owner;
        // Expanded entries pass 1 and collapsed ones pass 0, so each refresh follows the entry's
        // current collapsed flag.
        int expand = !owner.collapsed ? 1 : 0;
        WidgetManager.refreshWidget(restartableJob.host.widgetManager, owner.widgetId, expand, null, null, null, null, 60, null);
        return Unit.INSTANCE;
    }
}
