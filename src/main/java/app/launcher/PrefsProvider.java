/*
 * Resolves the Launcher from the scope with no qualifier and builds a new SystemEvents around it
 * on every call.
 */
package app.launcher;

/** Container factory of the system events listener; the parameters are not used. */
public final class PrefsProvider extends LambdaBase implements BinaryFunction {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new SystemEvents((Launcher) s.get(TypeReference.of(Launcher.class), null, null));
    }
}
