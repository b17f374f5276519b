/*
 * A shared two-argument function that looks up the ProfileChangeReceiver in the given scope and
 * returns its database field.
 */
package app.launcher;

/** Container factory of the database opened at start-up; the parameters are not used. */
public final class DatabaseProvider extends LambdaBase implements BinaryFunction {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public DatabaseProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // The cast throws ClassCastException when the first argument is not a ServiceScope.
        ServiceScope s = (ServiceScope) scope;
        return ((LauncherReceiverSetup.ProfileChangeReceiver) s.get(TypeReference.of(LauncherReceiverSetup.ProfileChangeReceiver.class), null, null)).database;
    }
}
