/*
 * Creates a new SessionManager on every get call. The file store and counter registry are resolved
 * from their providers with get. The backend and executor providers are instead passed through
 * ProviderUtils.scopeOf and handed over as ProviderScope values.
 */
package app.launcher;

import java.util.concurrent.Executor;

public final class ProviderFactory2
        implements ValueProvider {
    public final ValueProvider<FileStore> firstProvider;
    public final ValueProvider<SessionBackend> secondProvider;
    public final ValueProvider<CounterRegistry> thirdProvider;
    public final ValueProvider<Executor> executorProvider;

    public ProviderFactory2(ValueProvider<FileStore> firstProvider, ValueProvider<SessionBackend> secondProvider, ValueProvider<CounterRegistry> thirdProvider, ValueProvider<Executor> executorProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Object fileStore = this.firstProvider.get();
        Object backend = ProviderUtils.scopeOf(this.secondProvider);
        Object counterRegistry = this.thirdProvider.get();
        Object executor = ProviderUtils.scopeOf(this.executorProvider);
        // Each cast throws ClassCastException if a provider or scopeOf yields an object of another
        // type.
        return new SessionManager((FileStore) fileStore, (ProviderScope) backend, (CounterRegistry) counterRegistry, (ProviderScope) executor);
    }
}
