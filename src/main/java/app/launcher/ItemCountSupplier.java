/*
 * Supplies the count read from the service locator's purchase-info reader, cast to int and boxed.
 */
package app.launcher;

import java.util.List;

public final class ItemCountSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ItemCountSupplier();

    @Override
    public Object get() {
        List list = SharedRegistry.ENTRIES; return (int) ((PurchaseInfoReader) ServiceLocator.PROVIDER.get()).readCount();
    }
}
