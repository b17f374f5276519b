/*
 * Runnable that refreshes one widget through its WidgetManager when run; both are captured at
 * construction, so the refresh can be handed to anything that runs a Runnable.
 */
package app.launcher;

import dralalio.launcher.widget.WidgetManager;

public final class WidgetRefreshTask implements Runnable {
    public final WidgetManager manager;
    public final WidgetItem widget;

    public WidgetRefreshTask(WidgetManager widgetManager, WidgetItem widgetItem) {
        this.manager = widgetManager;
        this.widget = widgetItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.refreshWidget(this.widget);
    }
}
