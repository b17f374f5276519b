/*
 * Container factory that resolves the Context from the scope and builds a new StatusBarController,
 * which registers for activity callbacks at once. Each call makes a new controller.
 */
package app.launcher;

import android.content.Context;

/** Container factory of the activity events service; the parameters are not used. */
public final class StatusBarControllerProvider extends LambdaBase implements BinaryFunction {
    public static final StatusBarControllerProvider INSTANCE = new StatusBarControllerProvider();

    public StatusBarControllerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new StatusBarController((Context) s.get(TypeReference.of(Context.class), null, null));
    }
}
