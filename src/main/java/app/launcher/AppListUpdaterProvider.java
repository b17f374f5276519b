/*
 * A stateless two-argument factory: each call builds a new updater around the
 * LauncherReceiverSetup resolved from the scope.
 */
package app.launcher;

/** Container factory of the app list updater, built on the launcher components; the parameters are not used. */
public final class AppListUpdaterProvider extends LambdaBase implements BinaryFunction {
    public static final AppListUpdaterProvider INSTANCE = new AppListUpdaterProvider();

    public AppListUpdaterProvider() {
        // Arity 2, matching invoke's scope and parameters.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new AppListUpdater((LauncherReceiverSetup) s.get(TypeReference.of(LauncherReceiverSetup.class), null, null));
    }
}
