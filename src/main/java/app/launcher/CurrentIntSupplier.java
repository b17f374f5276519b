/*
 * Supplies, on each get, the count read from the ServiceLocator's service as a PurchaseInfoReader,
 * cast to int and boxed, through one shared INSTANCE.
 */
package app.launcher;

import java.util.List;

public final class CurrentIntSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CurrentIntSupplier();

    @Override // app.launcher.ValueSupplier
    public final Object get() {
        List entries = SharedRegistry.entries;
        return (int) ((PurchaseInfoReader) ServiceLocator.INSTANCE.getService()).readCount();
    }
}
