package app.launcher;

import java.util.concurrent.Executor;

/**
 * The four dependencies ProviderFactory3 resolves, kept together.
 */
public final class ProviderBundle {
    public final Executor executor;
    public final Storage storage;
    public final ItemClickListener2 service;
    public final ConfigSource config;

    public ProviderBundle(Executor executor, Storage storage, ItemClickListener2 service, ConfigSource config) {
        this.executor = executor;
        this.storage = storage;
        this.service = service;
        this.config = config;
    }
}
