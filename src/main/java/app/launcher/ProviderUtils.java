/*
 * Holds static helpers only; the private constructor blocks instances.
 */
package app.launcher;

/**
 * Wraps providers for the factories that take a dependency without resolving it at once.
 */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    /**
     * A scope over the provider: nothing is resolved until its get(), which asks the provider once
     * (CachingProvider) and keeps the value.
     */
    public static <T> ProviderScope<T> scopeOf(ValueProvider<T> provider) {
        CachingProvider<T> caching = new CachingProvider<>(provider);
        // The method reference binds this one CachingProvider, so every get() on the returned
        // scope reaches the same instance.
        return caching::get;
    }
}
