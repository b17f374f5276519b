/*
 * Builds a ProviderBundle from four providers. Each get call asks the executor, storage, service
 * and config providers in that order and passes their values to a new bundle. Whether those values
 * are shared or fresh depends on each provider.
 */
package app.launcher;

import java.util.concurrent.Executor;

public final class ProviderFactory3 implements ValueProvider {
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<Storage> storageProvider;
    public final ValueProvider<ItemClickListener2> serviceProvider;
    public final ValueProvider<ConfigSource> configProvider;

    public ProviderFactory3(ValueProvider<Executor> executorProvider, ValueProvider<Storage> storageProvider, ValueProvider<ItemClickListener2> serviceProvider, ValueProvider<ConfigSource> configProvider) {
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Each provider's value is cast to its type, so a provider yielding a different type
        // throws here.
        Executor executor = (Executor) this.executorProvider.get();
        Storage storage = (Storage) this.storageProvider.get();
        ItemClickListener2 itemClickListener2 = (ItemClickListener2) this.serviceProvider.get();
        ConfigSource configSource = (ConfigSource) this.configProvider.get();
        return new ProviderBundle(executor, storage, itemClickListener2, configSource);
    }
}
