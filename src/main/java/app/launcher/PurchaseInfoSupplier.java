/*
 * A singleton supplier that, on every get, fetches the purchase info reader from ServiceLocator
 * and returns its purchase info.
 */
package app.launcher;

import java.util.List;

public final class PurchaseInfoSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new PurchaseInfoSupplier();

    @Override
    public final Object get() {
        List entries = SharedRegistry.ENTRIES;
        return ((PurchaseInfoReader) ServiceLocator.PURCHASE_INFO_READER.get()).getPurchaseInfo();
    }
}
