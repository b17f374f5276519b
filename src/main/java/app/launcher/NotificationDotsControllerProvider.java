/*
 * A container factory that resolves AppDependencies from the scope and wraps them in a new
 * NotificationDotsController on every call.
 */
package app.launcher;

/** Container factory of the notification dots controller, on the app components; the parameters are not used. */
public final class NotificationDotsControllerProvider extends LambdaBase implements BinaryFunction {
    public static final NotificationDotsControllerProvider INSTANCE = new NotificationDotsControllerProvider();

    public NotificationDotsControllerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // scope must be a ServiceScope, else ClassCastException; parameters is never read.
        ServiceScope s = (ServiceScope) scope;
        return new NotificationDotsController((AppDependencies) s.get(TypeReference.of(AppDependencies.class), null, null));
    }
}
