package app.launcher;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A remote config namespace: values fetched from the config server are kept apart until they are
 * activated; reads see only activated values and the defaults. Each cache is a file in the app's
 * files folder, so activated values survive a restart.
 */
public final class RemoteConfigClient {
    public final Executor executor;
    public final ConfigCache fetchedCache;
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    public final ConfigGetHandler configGetHandler;
    public final ConfigFetchHandler fetchHandler;

    public RemoteConfigClient(Context context, String namespace) {
        ExecutorService single = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "remote-config");
            thread.setDaemon(true);
            return thread;
        });
        this.executor = single;
        File dir = context.getFilesDir();
        String prefix = "frc_" + context.getPackageName() + "_" + namespace + "_";
        fetchedCache = new ConfigCache(new File(dir, prefix + "fetch.json"), single);
        activatedCache = new ConfigCache(new File(dir, prefix + "activate.json"), single);
        defaultsCache = new ConfigCache(new File(dir, prefix + "defaults.json"), single);
        configGetHandler = new ConfigGetHandler(activatedCache, defaultsCache);
        FetchBackoffStore metadata = new FetchBackoffStore(
                context.getSharedPreferences(prefix + "settings", Context.MODE_PRIVATE));
        fetchHandler = new ConfigFetchHandler(context, single, fetchedCache, metadata);
    }

    /** Makes the last fetched values the active ones; true when they were newer. */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            long fetchTime = fetchedCache.fetchTimeMillis();
            if (fetchTime <= activatedCache.fetchTimeMillis()) {
                return false;
            }
            activatedCache.put(fetchedCache.values(), fetchTime);
            return true;
        });
    }
}
