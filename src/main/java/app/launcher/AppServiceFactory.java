package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;

/**
 * Factory for the font manager (AnalyticsManager), resolving each of its five dependencies from the scope on every
 * call; the definition parameters are never used.
 */
public final class AppServiceFactory extends LambdaBase implements Function2 {
    public static final AppServiceFactory INSTANCE = new AppServiceFactory();

    public AppServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ServiceScope scope = (ServiceScope) p1;
        ParametersHolder parameters = (ParametersHolder) p2;
        // Dependencies are looked up by type with no qualifier, so each must be registered once in
        // the scope or resolution fails here.
        return new AnalyticsManager((AppDependencies) scope.get(TypeReference.of(AppDependencies.class), null, null), (Context) scope.get(TypeReference.of(Context.class), null, null), (SharedPreferences) scope.get(TypeReference.of(SharedPreferences.class), null, null), (ProPurchaseManager) scope.get(TypeReference.of(ProPurchaseManager.class), null, null), (StatusBarController) scope.get(TypeReference.of(StatusBarController.class), null, null));
    }
}
