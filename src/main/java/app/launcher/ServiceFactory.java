/*
 * Provider that builds a new LauncherService on every get(). It takes one dependency from each of
 * seven injected providers. Construction needs no call order; get() asks each provider only when a
 * service is requested, so nothing is built early. Whether dependencies are shared between
 * services depends on what each provider returns.
 */
package app.launcher;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements ValueProvider {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<ResourceLookup> settingsProvider;
    public final ValueProvider<Accounts> accountProvider;
    public final ValueProvider<ItemClickListener2> storageProvider;
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<CacheStore> cacheProvider;
    public final ValueProvider<MediaStorage> mediaProvider;

    /**
     * Each argument matches a field in the same position; the names follow the arguments, not the
     * provided types.
     */
    public ServiceFactory(
            ValueProvider<Context> valueProvider,
            ValueProvider<ResourceLookup> settingsProvider,
            ValueProvider<Accounts> accountProvider,
            ValueProvider<ItemClickListener2> storageProvider,
            ValueProvider<Executor> executorProvider,
            ValueProvider<CacheStore> cacheProvider,
            ValueProvider<MediaStorage> mediaProvider
    ) {
        this.contextProvider = valueProvider;
        this.settingsProvider = settingsProvider;
        this.accountProvider = accountProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
        this.cacheProvider = cacheProvider;
        this.mediaProvider = mediaProvider;
    }

    @Override
    public Object get() {
        // Java evaluates arguments left to right, so the context provider is asked first and the
        // media provider last.
        return new LauncherService(
                contextProvider.get(),
                settingsProvider.get(),
                accountProvider.get(),
                storageProvider.get(),
                executorProvider.get(),
                cacheProvider.get(),
                mediaProvider.get()
        );
    }
}
