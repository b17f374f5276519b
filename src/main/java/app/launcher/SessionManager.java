package app.launcher;

/**
 * The session manager ProviderFactory2 builds over a file store: its backend and executor come as
 * scopes, resolved on first use.
 */
public final class SessionManager {
    public final FileStore fileStore;
    public final ProviderScope backend;
    public final CounterRegistry counters;
    public final ProviderScope executor;

    public SessionManager(FileStore fileStore, ProviderScope backend, CounterRegistry counters, ProviderScope executor) {
        this.fileStore = fileStore;
        this.backend = backend;
        this.counters = counters;
        this.executor = executor;
    }
}
