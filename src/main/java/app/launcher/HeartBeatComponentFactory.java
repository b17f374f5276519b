/*
 * Two-argument factory, shared through INSTANCE, that builds an AdaptiveIconManager from a scope
 * state. It looks up the Context, SharedPreferences and ComponentRegistry by type in that scope
 * and passes them to the constructor.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;

public final class HeartBeatComponentFactory extends LambdaBase implements Function2 {
    public static final HeartBeatComponentFactory INSTANCE = new HeartBeatComponentFactory();

    public HeartBeatComponentFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be a LayerState and the second a ParametersHolder, or the casts
        // throw.
        LayerState scopeState = (LayerState) obj;
        ParametersHolder parametersHolder = (ParametersHolder) obj2;
        // Lookups run in argument order: Context, then SharedPreferences, then ComponentRegistry.
        return new AdaptiveIconManager((Context) scopeState.get(TypeReference.of(Context.class), null, null), (SharedPreferences) scopeState.get(TypeReference.of(SharedPreferences.class), null, null), (ComponentRegistry) scopeState.get(TypeReference.of(ComponentRegistry.class), null, null));
    }
}
