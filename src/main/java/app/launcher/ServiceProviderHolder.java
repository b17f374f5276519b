/*
 * Shared INSTANCE whose get() forwards to a Lazy created by Lazies.create from a ValueWrapper
 * around a new Source.
 */
package app.launcher;

public final class ServiceProviderHolder implements Lazy {

    public static ServiceProviderHolder INSTANCE = new ServiceProviderHolder();

    public final Lazy<ServiceProvider> provider;

    public ServiceProviderHolder() {
        // The Source and its wrapper are made once per holder, when the holder is constructed.
        provider = Lazies.create(new ValueWrapper<>(new Source()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
