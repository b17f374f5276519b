/*
 * Singleton supplier whose get returns the current value of the setting that AppSettings.provider
 * exposes.
 */
package app.launcher;

import java.util.List;

public final class ListSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ListSupplier();

    @Override
    public final Object get() {
        List list = SharedRegistry.items;
        return ((SettingsValue) AppSettings.provider.get()).value();
    }
}
