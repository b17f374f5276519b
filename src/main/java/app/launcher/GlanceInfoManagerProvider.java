/*
 * A singleton two-argument function for the service container. invoke casts the scope to
 * ServiceScope and looks up LauncherReceiverSetup by type, with null for the other two arguments.
 * Each call builds a new GlanceInfoManager.
 */
package app.launcher;

/** Container factory of the at-a-glance info manager; the parameters are not used. */
public final class GlanceInfoManagerProvider extends LambdaBase implements BinaryFunction {
    public static final GlanceInfoManagerProvider INSTANCE = new GlanceInfoManagerProvider();

    public GlanceInfoManagerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new GlanceInfoManager((LauncherReceiverSetup) s.get(TypeReference.of(LauncherReceiverSetup.class), null, null));
    }
}
