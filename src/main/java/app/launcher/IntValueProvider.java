/*
 * Supplies the id offset from the IdOffsetSource held in FeatureFlagSupplier.instance, cast to int
 * and boxed as an Integer, through a shared INSTANCE.
 */
package app.launcher;

import java.util.List;

/**
 * Supplies the id offset as an int.
 */
public final class IntValueProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new IntValueProvider();

    @Override // ValueSupplier.get
    public final Object get() {
        List references = SharedRegistry.items;
        return Integer.valueOf((int) ((IdOffsetSource) FeatureFlagSupplier.instance.get()).getIdOffset());
    }
}
