/*
 * Assembles a new AssetPackManager from nine providers each time get is called. Six providers are
 * resolved at once. The store provider and both executor providers are not called here; they are
 * passed on wrapped as ProviderScope objects. Each call builds a new manager, and whether its
 * dependencies are shared depends on the providers.
 */
package app.launcher;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ReportingServiceFactory implements ValueProvider {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<SessionManager> clientProvider;
    public final ValueProvider<SettingsStore> settingsProvider;
    public final ValueProvider<MediaProviderCallback> storeProvider;
    public final ValueProvider<CounterRegistry> idProvider;
    public final ValueProvider<AppInfo> appInfoProvider;
    public final ValueProvider<Report> reportProvider;
    public final ValueProvider<Executor> blockingExecutor;
    public final ValueProvider<Executor> backgroundExecutor;

    public ReportingServiceFactory(ValueProvider<Context> context, ValueProvider<SessionManager> client, ValueProvider<SettingsStore> settings, ValueProvider<MediaProviderCallback> store, ValueProvider<CounterRegistry> id, ValueProvider<AppInfo> appInfo, ValueProvider<Report> report, ValueProvider<Executor> blockingExecutor, ValueProvider<Executor> backgroundExecutor) {
        this.contextProvider = context;
        this.clientProvider = client;
        this.settingsProvider = settings;
        this.storeProvider = store;
        this.idProvider = id;
        this.appInfoProvider = appInfo;
        this.reportProvider = report;
        this.blockingExecutor = blockingExecutor;
        this.backgroundExecutor = backgroundExecutor;
    }

    @Override // app.launcher.ValueProvider
    public final Object get() {
        // The context provider must really be a ContextProvider, or this cast throws
        // ClassCastException before any other provider is touched.
        Context context = ((ContextProvider) this.contextProvider).get();
        Object clientService = this.clientProvider.get();
        Object store = this.settingsProvider.get();
        // scopeOf receives the provider itself, not a value, so nothing is fetched from it here.
        ProviderScope scope = ProviderUtils.scopeOf(this.storeProvider);
        Object id = this.idProvider.get();
        Object appRequest = this.appInfoProvider.get();
        Report report = this.reportProvider.get();
        ProviderScope scope2 = ProviderUtils.scopeOf(this.blockingExecutor);
        ProviderScope scope3 = ProviderUtils.scopeOf(this.backgroundExecutor);
        AssetPackManager reportingServiceImpl;
        // The argument order must match the AssetPackManager constructor, where the three scopes
        // fill the fourth, eighth and ninth slots.
        return reportingServiceImpl = new AssetPackManager(context, (SessionManager) clientService, (SettingsStore) store, scope, (CounterRegistry) id, (AppInfo) appRequest, report, scope2, scope3);
    }
}
