/*
 * A task continuation that takes the loaded ConfigCache from the previous task and returns the
 * task from handler.fetchIfDue, passing the minimum interval through unchanged.
 */
package app.launcher;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Fetches from the config server once the fetched cache is loaded, unless the last fetch is
 * younger than the minimum interval.
 */
public final class FetchContinuation implements Continuation<ConfigCache, Task<Boolean>> {
    public final ConfigFetchHandler handler;
    public final long minimumIntervalSeconds;

    public FetchContinuation(ConfigFetchHandler handler, long minimumIntervalSeconds) {
        this.handler = handler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
    }

    @Override
    public Task<Boolean> then(Task<ConfigCache> loaded) {
        // getResult rethrows a failed load, which fails the chained task instead of starting a
        // fetch.
        return handler.fetchIfDue(loaded.getResult(), minimumIntervalSeconds);
    }
}
