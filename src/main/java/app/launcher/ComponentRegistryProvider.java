/*
 * Two-argument factory that builds a ComponentRegistry from the Context found in the given scope,
 * ignoring parameters.
 */
package app.launcher;

import android.content.Context;

/** Container factory of the user profiles service; the parameters are not used. */
public final class ComponentRegistryProvider extends LambdaBase implements BinaryFunction {
    public static final ComponentRegistryProvider INSTANCE = new ComponentRegistryProvider();

    public ComponentRegistryProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        // The scope must be a ServiceScope; any other object fails the cast with a
        // ClassCastException.
        return new ComponentRegistry((Context) s.get(TypeReference.of(Context.class), null, null));
    }
}
