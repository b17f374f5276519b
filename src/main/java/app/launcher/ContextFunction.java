/*
 * A shared two-argument function that casts its first argument to LayerState, looks up the Context
 * stored there by type, and wraps it in a new NetworkMonitor, ignoring the second argument.
 */
package app.launcher;

import android.content.Context;

import kotlin.jvm.functions.Function2;

public final class ContextFunction extends LambdaBase implements Function2 {
    public static final ContextFunction INSTANCE = new ContextFunction();

    public ContextFunction() {
        super(2);
    }

    // Builds a NetworkMonitor from the Context held by the given state.
    @Override
    public final Object invoke(Object state, Object args) {
        LayerState layerState = (LayerState) state;
        Context context = (Context) layerState.get(TypeReference.get(Context.class), null, null);
        return new NetworkMonitor(context);
    }
}
