/*
 * A shared instance whose get returns the value of the ValueHolder obtained from
 * SharedRegistry.INSTANCE's locator.
 */
package app.launcher;

import java.util.List;

public final class ValueSupplier2 implements ValueSupplier {
    public final static ValueSupplier INSTANCE = new ValueSupplier2();

    @Override
    public final Object get() {
        List entries = SupplierRegistry.ENTRIES;
        ServiceLocator locator = SharedRegistry.INSTANCE;
        return ((ValueHolder) locator.get()).get();
    }
}
