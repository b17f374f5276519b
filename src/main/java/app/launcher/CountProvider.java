/*
 * Supplies the current value from the app settings provider, converted to int and returned boxed
 * as an Integer.
 */
package app.launcher;

import java.util.List;

public final class CountProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CountProvider();

    @Override
    public final Object get() {
        List list = SharedRegistry.entries;
        return (int) ((SettingsValue) AppSettings.settingsProvider.get()).toInt();
    }
}
