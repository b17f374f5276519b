/*
 * Builds a new ServiceImpl on each get from the context, settings and config providers. All four
 * providers are read on every call, in field order.
 */
package app.launcher;

import android.content.Context;

import app.launcher.ServiceApi.Client;

public final class ServiceFactory2 implements ValueProvider {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<AppSettings> settingsProvider;
    public final ValueProvider<Config> configProvider;
    public final ValueProvider<Client> clientProvider;

    public ServiceFactory2(ValueProvider<Context> context, ValueProvider<AppSettings> settings, ValueProvider<Config> config, ValueProvider<Client> client) {
        this.contextProvider = context;
        this.settingsProvider = settings;
        this.configProvider = config;
        this.clientProvider = client;
    }

    @Override // app.launcher.ValueProvider
    public Object get() {
        Context context = this.contextProvider.get();
        AppSettings settings = this.settingsProvider.get();
        Config config = this.configProvider.get();
        Client client = this.clientProvider.get();
        // ServiceImpl takes context, settings and config, in that order.
        return new ServiceImpl(context, settings, config);
    }
}
