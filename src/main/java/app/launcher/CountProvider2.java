/*
 * Supplies, through the shared INSTANCE, the count from the PurchaseInfoReader held in
 * ServiceLocator.instance, as an int.
 */
package app.launcher;

import java.util.List;

public final class CountProvider2 implements ValueSupplier {

    public static final ValueSupplier INSTANCE = new CountProvider2();

    @Override
    public final Object get() {
        List items = SharedRegistry.items;

        return (int) ((PurchaseInfoReader) ServiceLocator.instance.get()).getCount();
    }
}
