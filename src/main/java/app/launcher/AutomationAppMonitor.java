package app.launcher;

/** The automation monitor the last tier resolves (on the components); its callers are still out. */
public final class AutomationAppMonitor {
    public final AppDependencies appComponents;

    public AutomationAppMonitor(AppDependencies appComponents) {
        this.appComponents = appComponents;
    }
}
