/*
 * Supplies, as a boxed Boolean, whether the shared state query is currently active, through a
 * single shared instance.
 */
package app.launcher;

import java.util.List;

public final class DefaultProvider3 implements ValueSupplier {
    public static final ValueSupplier instance = new DefaultProvider3();

    @Override // app.launcher.ValueSupplier
    public final Object get() {
        List items = SharedRegistry.items;
        return ((StateQuery) StateHolders.stateQuery.get()).isActive();
    }
}
