package app.launcher;

/**
 * Looks up providers by class.
 */
public interface ServiceLookup {
    /**
     * Callers should check support before asking for a provider of that class.
     */
    boolean isSupported(Class<?> kClass);

    ServiceProvider getProvider(Class<?> kClass);
}
