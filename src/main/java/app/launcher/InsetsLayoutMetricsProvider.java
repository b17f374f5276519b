/*
 * A two-argument function: given a service scope, it looks up the Context and SharedPreferences
 * registered there and builds new inset and layout metrics from them.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/** Container factory of the inset and layout metrics; the parameters are not used. */
public final class InsetsLayoutMetricsProvider extends LambdaBase implements BinaryFunction {
    public static final InsetsLayoutMetricsProvider INSTANCE = new InsetsLayoutMetricsProvider();

    public InsetsLayoutMetricsProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Throws ClassCastException if the first argument is not a ServiceScope.
        ServiceScope s = (ServiceScope) scope;
        return new InsetsLayoutMetrics((Context) s.get(TypeReference.of(Context.class), null, null), (SharedPreferences) s.get(TypeReference.of(SharedPreferences.class), null, null));
    }
}
