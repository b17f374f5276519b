/*
 * Supplies a value by calling load on the ConfigSource held in AppRegistry.instance each time get
 * runs, shared through INSTANCE.
 */
package app.launcher;

import java.util.List;

public final class ConfigSupplier2 implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ConfigSupplier2();

    @Override // ValueSupplier.get
    public final Object get() {
        List references = SharedRegistry.items;
        return ((ConfigSource) AppRegistry.instance.get()).load();
    }
}
