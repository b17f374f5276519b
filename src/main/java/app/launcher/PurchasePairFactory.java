/*
 * A stateless two-argument function, shared through INSTANCE, that builds an OnboardingManager
 * from a LayerState: it looks up AppDependencies and ProPurchaseManager there by type and ignores
 * its second argument.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class PurchasePairFactory extends LambdaBase implements Function2 {
    public static final PurchasePairFactory INSTANCE;

    public PurchasePairFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object object, Object object2) {
        LayerState layer = (LayerState) object;
        AppDependencies appDependencies = (AppDependencies) layer.get(TypeReference.of(AppDependencies.class), null, null);
        return new OnboardingManager(appDependencies, (ProPurchaseManager) layer.get(TypeReference.of(ProPurchaseManager.class), null, null));
    }

    static {
        INSTANCE = new PurchasePairFactory();
    }
}
