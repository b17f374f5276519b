/*
 * Holds the asset pack side's dependencies together with the set of listeners that each new asset
 * pack state is handed to. The constructor only stores its arguments. The service and the two
 * executors arrive as provider scopes, so their holders resolve them, not this class. Every field
 * is public and mutable, so any holder of the manager can swap a dependency after construction.
 */
package app.launcher;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashSet;
import java.util.Set;

/**
 * The asset pack manager: the listeners that each new asset pack state is handed to.
 */
public final class AssetPackManager {
    /**
     * A HashSet keeps one entry per equal listener and gives no fixed order of notification.
     */
    public final Set<StateListener<AssetPackState>> listeners = new HashSet<>();

    public Context context;
    public SessionManager sessions;
    public SettingsStore settings;
    /** The asset pack service, resolved on first use. */
    public ProviderScope service;
    public CounterRegistry counters;
    public AppInfo appInfo;
    public Report report;
    public ProviderScope blockingExecutor;
    public ProviderScope backgroundExecutor;

    /**
     * The manager over its dependencies (ReportingServiceFactory builds it); the service and both
     * executors come as scopes, resolved on first use.
     */
    public AssetPackManager(Context context, SessionManager sessions, SettingsStore settings, ProviderScope service, CounterRegistry counters, AppInfo appInfo, Report report, ProviderScope blockingExecutor, ProviderScope backgroundExecutor) {
        this.context = context;
        this.sessions = sessions;
        this.settings = settings;
        this.service = service;
        this.counters = counters;
        this.appInfo = appInfo;
        this.report = report;
        this.blockingExecutor = blockingExecutor;
        this.backgroundExecutor = backgroundExecutor;
    }
}
