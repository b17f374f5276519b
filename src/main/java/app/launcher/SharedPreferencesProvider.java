/*
 * Supplies, as a two-argument function, the preferences held by the scope's ProfileChangeReceiver.
 */
package app.launcher;

/** Container factory of the preferences loaded at start-up; the parameters are not used. */
public final class SharedPreferencesProvider extends LambdaBase implements BinaryFunction {
    public static final SharedPreferencesProvider INSTANCE = new SharedPreferencesProvider();

    public SharedPreferencesProvider() {
        // 2 is the function's arity, matching the scope and parameters arguments of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // The scope must be a ServiceScope, or the cast throws ClassCastException. The receiver is
        // looked up by type with no qualifier and no parameters, and its preferences field is
        // returned as is.
        ServiceScope s = (ServiceScope) scope;
        return ((LauncherReceiverSetup.ProfileChangeReceiver) s.get(TypeReference.of(LauncherReceiverSetup.ProfileChangeReceiver.class), null, null)).preferences;
    }
}
