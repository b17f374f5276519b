/*
 * Acts as a two-argument container factory: given the scope, it looks up AppDependencies with no
 * qualifier and no parameters and wraps them in a new AutomationAppMonitor. Its parameters
 * argument is not read.
 */
package app.launcher;

/** Container factory of the automation monitor, on the components. */
public final class AutomationAppMonitorProvider extends LambdaBase implements BinaryFunction {
    public static final AutomationAppMonitorProvider INSTANCE = new AutomationAppMonitorProvider();

    public AutomationAppMonitorProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new AutomationAppMonitor((AppDependencies) s.get(TypeReference.of(AppDependencies.class), null, null));
    }
}
