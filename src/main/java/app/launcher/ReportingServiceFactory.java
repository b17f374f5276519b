package app.launcher;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ReportingServiceFactory implements Provider2 {
    public final Provider2<Context> contextProvider;
    public final Provider2<SessionManager> clientProvider;
    public final Provider2<SettingsStore> settingsProvider;
    public final Provider2<MediaProviderCallback> storeProvider;
    public final Provider2<CounterRegistry> idProvider;
    public final Provider2<AppInfo> appInfoProvider;
    public final Provider2<Report> reportProvider;
    public final Provider2<Executor> blockingExecutor;
    public final Provider2<Executor> backgroundExecutor;

    public ReportingServiceFactory(Provider2<Context> context, Provider2<SessionManager> client, Provider2<SettingsStore> settings, Provider2<MediaProviderCallback> store, Provider2<CounterRegistry> id, Provider2<AppInfo> appInfo, Provider2<Report> report, Provider2<Executor> blockingExecutor, Provider2<Executor> backgroundExecutor) {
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

    @Override // app.launcher.Provider2
    public final Object get() {
        // The context provider must be a ContextProvider, or this cast throws.
        Context context = ((ContextProvider) this.contextProvider).get();
        Object clientService = this.clientProvider.get();
        Object store = this.settingsProvider.get();
        // The store provider is passed wrapped in a scope, not resolved here.
        ProviderScope scope = ProviderUtils.scopeOf(this.storeProvider);
        Object id = this.idProvider.get();
        Object appRequest = this.appInfoProvider.get();
        Report report = this.reportProvider.get();
        // Both executors are passed as scopes too, so they are not resolved when the service is
        // built.
        ProviderScope scope2 = ProviderUtils.scopeOf(this.blockingExecutor);
        ProviderScope scope3 = ProviderUtils.scopeOf(this.backgroundExecutor);
        AssetPackManager reportingServiceImpl;
        // Argument order must match the AssetPackManager constructor.
        return reportingServiceImpl = new AssetPackManager(context, (SessionManager) clientService, (SettingsStore) store, scope, (CounterRegistry) id, (AppInfo) appRequest, report, scope2, scope3);
    }
}
