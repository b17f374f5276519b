/*
 * Factory called with a ServiceScope: it resolves AppDependencies from the scope and wraps them in
 * a new ItemPresenter, ignoring the parameters argument.
 */
package app.launcher;

/** Container factory of the item presenter, on the components. */
public final class ItemPresenterProvider extends LambdaBase implements BinaryFunction {
    public static final ItemPresenterProvider INSTANCE = new ItemPresenterProvider();

    public ItemPresenterProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        // A scope of another type fails the cast with a ClassCastException.
        return new ItemPresenter((AppDependencies) s.get(TypeReference.of(AppDependencies.class), null, null));
    }
}
