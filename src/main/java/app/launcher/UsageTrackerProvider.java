/*
 * On every call, resolves an AppComponent from the scope by type, with no qualifier or parameters,
 * and wraps it in a new UsageTracker. INSTANCE is the shared factory.
 */
package app.launcher;

/** Container factory of the usage tracker; the parameters are not used. */
public final class UsageTrackerProvider extends LambdaBase implements BinaryFunction {
    public static final UsageTrackerProvider INSTANCE = new UsageTrackerProvider();

    public UsageTrackerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new UsageTracker((AppComponent) s.get(TypeReference.of(AppComponent.class), null, null));
    }
}
