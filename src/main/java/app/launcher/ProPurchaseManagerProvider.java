/*
 * Resolves the dependencies and takes the purchase DAO from their database once. The manager gets
 * a ConfigStore whose getStorage always returns that same DAO.
 */
package app.launcher;

/**
 * Container factory of the pro purchase manager, on the components; it starts from the purchase
 * rows of the database.
 */
public final class ProPurchaseManagerProvider extends LambdaBase implements BinaryFunction {
    public static final ProPurchaseManagerProvider INSTANCE = new ProPurchaseManagerProvider();

    public ProPurchaseManagerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        AppDependencies deps = (AppDependencies) ((ServiceScope) scope).get(TypeReference.of(AppDependencies.class), null, null);
        // Fetched before the store is made, so every getStorage call returns this instance without
        // going back to the database.
        PurchaseDao rows = deps.database.purchaseDao();
        return new ProPurchaseManager(deps, new ConfigStore() {
            @Override
            public PurchaseDao getStorage() {
                return rows;
            }
        });
    }
}
