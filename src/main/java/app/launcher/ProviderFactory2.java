package app.launcher;

import java.util.concurrent.Executor;

public final class ProviderFactory2
        implements Provider2 {
    public final Provider2<FileStore> firstProvider;
    public final Provider2<SessionBackend> secondProvider;
    public final Provider2<CounterRegistry> thirdProvider;
    public final Provider2<Executor> executorProvider;

    public ProviderFactory2(Provider2<FileStore> firstProvider, Provider2<SessionBackend> secondProvider, Provider2<CounterRegistry> thirdProvider, Provider2<Executor> executorProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved on every get call, so each call builds a new SessionManager.
        Object fileStore = this.firstProvider.get();
        Object backend = ProviderUtils.scopeOf(this.secondProvider);
        Object counterRegistry = this.thirdProvider.get();
        Object executor = ProviderUtils.scopeOf(this.executorProvider);
        // The casts assume what each provider yields. A mismatch throws ClassCastException here.
        return new SessionManager((FileStore) fileStore, (ProviderScope) backend, (CounterRegistry) counterRegistry, (ProviderScope) executor);
    }
}
