/*
 * Keeps the app's package name and a Client around the asset module service, and exposes each
 * under a second name: service is the same Client, and connection is the same package string. The
 * static options and log tag are also exposed twice, through getOptions and observable.
 */
package app.launcher;

import android.os.Bundle;

/**
 * Stand-in: Play Core's asset pack service client (the app's side of the asset module service,
 * reached through {@link AssetModuleService}; Play Core is not served): only the members
 * ModuleCompletedTask reads.
 */
public class ModuleManager {
    /**
     * The observable field points at this same ComponentInfo.
     */
    public static final ComponentInfo LOG = new ComponentInfo("AssetPackServiceImpl");

    /** The app's package, sent with each call so the service knows whose modules these are. */
    public final String packageName;
    public final Client client;

    public ModuleManager(String packageName, AssetModuleService service) {
        this.packageName = packageName;
        this.client = new Client(service);
        // Both fields point at one Client, so either name sees the same connection.
        this.service = this.client;
        this.connection = packageName;
    }

    /** The options bundle sent with each call; this client sets no options. */
    public static Bundle moduleBundle() {
        // Each call returns a new empty bundle, so a caller can fill it without affecting other
        // calls.
        return new Bundle();
    }

    /** The connection to the bound service. */
    public static final class Client {
        public final AssetModuleService service;

        public Client(AssetModuleService service) {
            this.service = service;
            // The stub and service fields hold the same object under two names.
            this.stub = service;
        }

        /** The binder, as KeepAliveTask reads it. */
        public final AssetModuleService stub;
    }

    // KeepAliveTask reads this client under the name ConnectionManager, with these names:
    /** The connection, as KeepAliveTask reads it (the same Client as client). */
    public final Client service;
    /** The package sent first with each call, as KeepAliveTask reads it. */
    public final String connection;
    public static final ComponentInfo observable = LOG;

    public static Bundle getOptions() {
        return moduleBundle();
    }
}
