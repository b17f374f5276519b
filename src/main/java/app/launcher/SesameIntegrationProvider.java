/*
 * Builds a SesameIntegration from the AppComponent and SyncManager it resolves, without
 * qualifiers, from the given scope.
 */
package app.launcher;

/** Container factory of the search-app integration; the parameters are not used. */
public final class SesameIntegrationProvider extends LambdaBase implements BinaryFunction {
    public static final SesameIntegrationProvider INSTANCE = new SesameIntegrationProvider();

    public SesameIntegrationProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // The first argument must be a ServiceScope, or this cast throws ClassCastException;
        // parameters is never read.
        ServiceScope s = (ServiceScope) scope;
        return new SesameIntegration((AppComponent) s.get(TypeReference.of(AppComponent.class), null, null), (SyncManager) s.get(TypeReference.of(SyncManager.class), null, null));
    }
}
