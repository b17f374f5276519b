/*
 * Given a ServiceScope, resolves SharedPreferences with no qualifier and no parameters and wraps
 * them in a new LauncherSettings on every call. The second argument is ignored.
 */
package app.launcher;

/** Container factory of the launcher settings (LauncherSettings), on the app's preferences. */
public final class PreferenceStoreProvider extends LambdaBase implements BinaryFunction {
    public static final PreferenceStoreProvider INSTANCE = new PreferenceStoreProvider();

    public PreferenceStoreProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new LauncherSettings((android.content.SharedPreferences) s.get(TypeReference.of(android.content.SharedPreferences.class), null, null));
    }
}
