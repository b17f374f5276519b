package app.launcher;

/**
 * Wraps providers for the factories that take a dependency without resolving it at once.
 */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    /**
     * A scope over the provider: nothing is resolved until its get(), which asks the provider once
     * (CachingProvider) and keeps the value. A provider that is already a scope is returned as is.
     */
    public static <T> ProviderScope<T> scopeOf(ValueProvider<T> provider) {
        if (provider instanceof ProviderScope) {
            return (ProviderScope<T>) provider;
        }
        CachingProvider<T> caching = new CachingProvider<>(provider);
        return caching::get;
    }
}
