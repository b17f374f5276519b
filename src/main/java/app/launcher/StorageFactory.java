/*
 * Function2 factory for a DI scope. Each call builds a new Analytics from two scope lookups.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;

/**
 * Factory for the Analytics built from the scope's Context and SharedPreferences; the
 * definition parameters are ignored.
 */
public final class StorageFactory extends LambdaBase implements Function2 {
    /**
     * Shared stateless instance; it holds no fields, so one object serves every registration.
     */
    public static final StorageFactory INSTANCE = new StorageFactory();

    public StorageFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ServiceScope scope = (ServiceScope) p1;
        ParametersHolder parameters = (ParametersHolder) p2;
        // Both dependencies are looked up on every invoke by type alone, with no qualifier and no
        // parameters.
        Context context = (Context) scope.get(TypeReference.of(Context.class), null, null);
        SharedPreferences preferences = (SharedPreferences) scope.get(TypeReference.of(SharedPreferences.class), null, null);
        return new Analytics(context, preferences);
    }
}
