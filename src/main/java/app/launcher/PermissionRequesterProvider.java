/*
 * A shared factory that builds a PermissionRequester from the Context and the StatusBarController
 * its scope supplies.
 */
package app.launcher;

import android.content.Context;

/** Container factory of the permission requester, on the activity events service; the parameters are not used. */
public final class PermissionRequesterProvider extends LambdaBase implements BinaryFunction {
    public static final PermissionRequesterProvider INSTANCE = new PermissionRequesterProvider();

    public PermissionRequesterProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        // Both values come from the same ServiceScope. If the scope or either looked-up value has
        // the wrong type, a cast throws ClassCastException.
        return new PermissionRequester((Context) s.get(TypeReference.of(Context.class), null, null),
                (StatusBarController) s.get(TypeReference.of(StatusBarController.class), null, null));
    }
}
