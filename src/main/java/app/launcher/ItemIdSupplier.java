/*
 * Supplies the id read from the singleton provider's id source through the ValueSupplier
 * interface.
 */
package app.launcher;

import java.util.List;

public final class ItemIdSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ItemIdSupplier();

    @Override
    public Object get() {
        List list = SharedRegistry.ENTRIES; return ((IdSource) SingletonProvider2.PROVIDER.get()).readId();
    }
}
