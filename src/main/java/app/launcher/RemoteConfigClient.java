/*
 * Sets up one remote config namespace on disk and exposes its parts under their roles. The public
 * constructor makes a single daemon thread and a file-name prefix from the package and namespace.
 * The private constructors build the fetched, activated and defaults caches and a backoff store
 * from that prefix, hand them with the two handlers to the fetcher, and read them back into named
 * fields. activate then promotes fetched values on the executor.
 */
package app.launcher;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A remote config namespace: values fetched from the config server are kept apart until they are
 * activated; reads see only activated values and the defaults. Each cache is a file in the app's
 * files folder, so activated values survive a restart.
 */
public final class RemoteConfigClient extends RemoteConfigFetcher {
    public final ConfigCache fetchedCache;
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    public final ConfigGetHandler configGetHandler;
    public final ConfigFetchHandler fetchHandler;

    public RemoteConfigClient(Context context, String namespace) {
        // One daemon thread serves all three caches and the fetch handler, and as a daemon it
        // never keeps the process from exiting.
        this(context, Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "remote-config");
            thread.setDaemon(true);
            return thread;
        }), context.getFilesDir(), "frc_" + context.getPackageName() + "_" + namespace + "_");
    }

    private RemoteConfigClient(Context context, ExecutorService single, File dir, String prefix) {
        // Each file is the prefix plus its role, so package p and namespace n give
        // frc_p_n_fetch.json, frc_p_n_activate.json and frc_p_n_defaults.json in the files folder,
        // and preferences named frc_p_n_settings.
        this(context, single, new ConfigCache(new File(dir, prefix + "fetch.json"), single),
                new ConfigCache(new File(dir, prefix + "activate.json"), single),
                new ConfigCache(new File(dir, prefix + "defaults.json"), single),
                new FetchBackoffStore(context.getSharedPreferences(prefix + "settings", Context.MODE_PRIVATE)));
    }

    // No Firebase project config here: no installations component and no A/B testing (null, as
    // the client takes them when absent).
    private RemoteConfigClient(Context context, ExecutorService single, ConfigCache fetched, ConfigCache activated,
            ConfigCache defaults, FetchBackoffStore metadata) {
        super(context, CloudApp.initialize(context), null, null, single, fetched, activated, defaults,
                new ConfigFetchHandler(context, single, fetched, metadata), new ConfigGetHandler(activated, defaults), metadata);
        // The caches and handlers are read back from the superclass's fields so that callers reach
        // them under these names.
        fetchedCache = primaryStore;
        activatedCache = secondaryStore;
        defaultsCache = tertiaryStore;
        configGetHandler = retryPolicy;
        fetchHandler = tracker;
    }

    /** Makes the last fetched values the active ones; true when they were newer. */
    public Task<Boolean> activate() {
        // The work runs on the executor, and the returned Task completes with the flag, or fails
        // if a cache read or write throws.
        return Tasks.call(executor, () -> {
            long fetchTime = fetchedCache.fetchTimeMillis();
            // Only a strictly newer fetch is promoted. A fetch at 1000 with activated at 1000
            // returns false and writes nothing, while 1200 over 1000 copies the values and returns
            // true.
            if (fetchTime <= activatedCache.fetchTimeMillis()) {
                return false;
            }
            // The fetch time is stored with the values, so a second activate of the same fetch
            // finds equal times and returns false.
            activatedCache.put(fetchedCache.values(), fetchTime);
            return true;
        });
    }
}
