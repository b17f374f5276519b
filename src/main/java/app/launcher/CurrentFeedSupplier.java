/*
 * Supplies a value read on demand from the service that ServiceLocator returns, used as a
 * PurchaseInfoReader, through one shared INSTANCE.
 */
package app.launcher;

import java.util.List;

public final class CurrentFeedSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CurrentFeedSupplier();

    @Override // app.launcher.ValueSupplier
    public final Object get() {
        List entries = SharedRegistry.entries;
        return ((PurchaseInfoReader) ServiceLocator.INSTANCE.getService()).read();
    }
}
