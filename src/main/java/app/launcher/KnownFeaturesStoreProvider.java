/*
 * A two-argument function: invoke casts the first argument to ServiceScope, looks up the
 * ProfileChangeReceiver there and returns its launcherState. A scope of another type fails with
 * ClassCastException. INSTANCE is one shared instance, although the constructor stays public.
 */
package app.launcher;

/** Container factory of the start-up loader that opened the database; the parameters are not used. */
public final class KnownFeaturesStoreProvider extends LambdaBase implements BinaryFunction {
    public static final KnownFeaturesStoreProvider INSTANCE = new KnownFeaturesStoreProvider();

    public KnownFeaturesStoreProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return ((LauncherReceiverSetup.ProfileChangeReceiver) s.get(TypeReference.of(LauncherReceiverSetup.ProfileChangeReceiver.class), null, null)).launcherState;
    }
}
