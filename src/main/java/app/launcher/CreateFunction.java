/*
 * Two-argument Kotlin function, shared through the INSTANCE singleton, that ignores its LayerState
 * and AppScope arguments and returns a new PermissionManager on every call.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CreateFunction extends Lambda<PermissionManager> implements Function2<LayerState, AppScope, PermissionManager> {
    public static final CreateFunction INSTANCE = new CreateFunction();

    public CreateFunction() {
        // The 2 given to Lambda is the function's arity, matching Function2.
        super(2);
    }

    @Override
    public final PermissionManager invoke(LayerState layerState, AppScope scope) {
        return new PermissionManager();
    }
}
