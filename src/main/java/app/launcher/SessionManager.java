/*
 * Takes a file store, two provider scopes and a counter registry but keeps none of them. tiles
 * starts as an empty mutable HashMap, and defaultStatus is a plain static bundle lookup.
 */
package app.launcher;

/**
 * Stand-in: Play Core's asset pack session manager (Play Core is not served), as ProviderFactory2
 * builds it over a file store (its backend and executor come as scopes, resolved on first use);
 * only the members these copies read. No session is opened here, so tiles stays empty.
 */
public final class SessionManager {
    public SessionManager(FileStore fileStore, ProviderScope backend, CounterRegistry counters, ProviderScope executor) {
    }

    /** The module sessions known by id, each with its tile. */
    public final java.util.Map<Integer, TileSpec> tiles = new java.util.HashMap<>();

    /**
     * The name a session's status is stored under in its bundle: the bundle's module name (the key
     * ModuleCompletedTask writes next to "session_id").
     */
    public static String defaultStatus(android.os.Bundle arguments) {
        // Returns null when the bundle has no "module_name" string; a null bundle throws
        // NullPointerException.
        return arguments.getString("module_name");
    }
}
