/*
 * Supplies the current settings on request by casting the object held in Services.current to
 * LauncherViewModel and returning its settings; instance holds a shared supplier.
 */
package app.launcher;

import java.util.List;

public final class DefaultValueSupplier2 implements ValueSupplier {
    public static final ValueSupplier instance = new DefaultValueSupplier2();

    public DefaultValueSupplier2() {
    }

    @Override
    public final Object get() {
        List items = SharedRegistry.items;
        LauncherViewModel viewModel = (LauncherViewModel) Services.current.get();
        return viewModel.getSettings();
    }
}
