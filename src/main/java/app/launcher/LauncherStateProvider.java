/*
 * Builds the home-screen state for the container: the scope argument is cast to ServiceScope, the
 * launcher components are looked up there by their type, and each call wraps them in a new
 * LauncherState.
 */
package app.launcher;

/** Container factory of the home-screen state (LauncherState), built on the launcher components; the parameters are not used. */
public final class LauncherStateProvider extends LambdaBase implements BinaryFunction {
    public static final LauncherStateProvider INSTANCE = new LauncherStateProvider();

    public LauncherStateProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new LauncherState((LauncherReceiverSetup) s.get(TypeReference.of(LauncherReceiverSetup.class), null, null));
    }
}
