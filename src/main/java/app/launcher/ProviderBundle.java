/*
 * The constructor takes four dependencies and stores none of them, so every instance carries no
 * state.
 */
package app.launcher;

import java.util.concurrent.Executor;

/**
 * What ProviderFactory3 builds from the four dependencies it resolves; no member of it is read, so
 * none of them is kept.
 */
public final class ProviderBundle {
    public ProviderBundle(Executor executor, Storage storage, ItemClickListener2 service, ConfigSource config) {
    }
}
