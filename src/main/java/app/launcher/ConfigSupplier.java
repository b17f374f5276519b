/*
 * Supplies the snapshot taken from the ScreenStateSource held in ConfigFlags.sdkHost on each get
 * call.
 */
package app.launcher;

import java.util.List;

public final class ConfigSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        List list = SharedRegistry.entries;
        return ((ScreenStateSource) ConfigFlags.sdkHost.get()).snapshot();
    }
}
