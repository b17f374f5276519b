/*
 * Supplies the settings value by loading it from the settings store held in Dependencies.
 */
package app.launcher;

import java.util.List;

public final class SettingsSupplier implements ValueSupplier {

    public static final ValueSupplier INSTANCE = new SettingsSupplier();

    public SettingsSupplier() {
    }

    @Override
    public final Object get() {
        // Static read; triggers initialization of ListHolder.
        List values = ListHolder.values;
        // The settings holder is cast to SettingsStore and loaded again on every get call.
        return ((SettingsStore) Dependencies.settings.get()).load();
    }
}
