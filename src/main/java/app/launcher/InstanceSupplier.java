/*
 * Shared supplier whose get returns the isReady result of the state held by StateHolder, read as a
 * StateQuery.
 */
package app.launcher;

import java.util.List;

public final class InstanceSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new InstanceSupplier();

    @Override // app.launcher.ValueSupplier
    public final Object get() {
        List list = SharedRegistry.entries;
        return ((StateQuery) StateHolder.INSTANCE.getState()).isReady();
    }
}
