/*
 * Returns the current value from the purchase reader held by the service locator.
 */
package app.launcher;

import java.util.List;

public final class SharedListSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new SharedListSupplier();

    @Override
    public final Object get() {
        List list = SharedLists.values;
        // Throws ClassCastException if the locator holds something other than a
        // PurchaseInfoReader.
        return ((PurchaseInfoReader) ServiceLocator.INSTANCE.get()).getValue();
    }
}
