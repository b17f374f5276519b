package app.launcher;

/** The automation monitor the last tier resolves (on the components); its callers are still out. */
public final class AutomationAppMonitor {
    public final AppDependencies appComponents;

    public AutomationAppMonitor(AppDependencies appComponents) {
        this.appComponents = appComponents;
    }

    /** Whether a widget is placed on the home page (the home widget slot holds one). */
    public boolean hasWidgets() {
        return appComponents.gridSaver.widgetSlot.currentWidget() != null;
    }
}
