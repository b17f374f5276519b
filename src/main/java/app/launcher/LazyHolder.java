package app.launcher;

public final class LazyHolder {
    public final ServiceScope source;
    public final CertificateSupplier<Instance> provider;
    public final Instance value;

    public LazyHolder(ServiceContainer container, ServiceScope source, CertificateSupplier<Instance> provider) {
        super();
        this.source = source;
        this.provider = provider;
        Instance v;
        // Falls back to an empty instance when no provider is given or it yields nothing
        if (provider == null || (v = provider.get()) == null) {
            v = new Instance();
        }
        this.value = v;
    }
}
