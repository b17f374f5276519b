/*
 * Builds an ItemChangeNotifier for the service container: invoke casts the scope to ServiceScope,
 * resolves AppDependencies from it and passes them to the notifier's constructor.
 */
package app.launcher;

/** Container factory of the items store, on the app components; the parameters are not used. */
public final class ItemChangeNotifierProvider extends LambdaBase implements BinaryFunction {
    public static final ItemChangeNotifierProvider INSTANCE = new ItemChangeNotifierProvider();

    public ItemChangeNotifierProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        // Both trailing arguments of get are null, and a scope of any other type fails the cast
        // with a ClassCastException.
        return new ItemChangeNotifier((AppDependencies) s.get(TypeReference.of(AppDependencies.class), null, null));
    }
}
