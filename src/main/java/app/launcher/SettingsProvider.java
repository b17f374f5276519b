/*
 * A single shared supplier that, on each call, reads the current settings entry and returns its
 * value.
 */
package app.launcher;

import java.util.List;

public final class SettingsProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new SettingsProvider();

    @Override
    public final Object get() {
        List items = ConfigStore2.items;
        return ((SettingsValue) AppSettings.current.get()).getValue();
    }
}
