package app.launcher;

import java.util.List;

public final class DefaultProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultProvider();
    @Override
    public final Object get() {
        // Reading the list makes sure ListHolder is initialized before the lookup.
        List items = ListHolder.items;
        return ((FlagHolder) ServiceLocator.provider.get()).getFlag();
    }
}
