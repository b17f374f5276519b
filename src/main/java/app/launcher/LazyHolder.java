package app.launcher;

import org.koin.core.parameter.ParametersHolder;

public final class LazyHolder {
    public final ServiceScope source;
    public final CertificateSupplier<ParametersHolder> provider;
    public final ParametersHolder value;

    public LazyHolder(AppContainer container, ServiceScope source, CertificateSupplier<ParametersHolder> provider) {
        super();
        this.source = source;
        this.provider = provider;
        ParametersHolder v;
        // Falls back to an empty instance when no provider is given or it yields nothing
        if (provider == null || (v = provider.invoke()) == null) {
            v = new ParametersHolder();
        }
        this.value = v;
    }
}
