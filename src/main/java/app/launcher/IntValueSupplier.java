/*
 * Shared singleton that reads the current flag from the service locator's FlagHolder and returns
 * it boxed as an int.
 */
package app.launcher;

import java.util.List;

public final class IntValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new IntValueSupplier();

    @Override // app.launcher.ValueSupplier
    public final Object get() {
        List list = SharedRegistry.entries;
        return Integer.valueOf((int) ((FlagHolder) ServiceLocator.provider.get()).readFlag());
    }
}
