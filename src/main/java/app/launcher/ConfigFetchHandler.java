/*
 * Fetches config values over HTTP and stores them with their fetch time. fetchIfDue skips fresh
 * values and honours a running backoff, then on the executor posts the package name and SDK level
 * to the URL in the system property; a throttling status lengthens the stored backoff and a 200
 * clears it.
 */
package app.launcher;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Fetches config values from the config server into the fetched cache. The server's fetch URL is
 * the system property launcher.remoteconfig.url (stubs/remote-config serves one); without it a
 * fetch fails. A throttled server (HTTP 429, 502, 503, 504) puts later fetches into a backoff
 * that doubles with each failure, from 2 minutes up to 256.
 */
public final class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12);
    public static final String URL_PROPERTY = "launcher.remoteconfig.url";
    /**
     * Backoff length by failure count: the nth consecutive throttled answer waits
     * BACKOFF_MINUTES[n - 1], and every count past 8 waits 256.
     */
    static final int[] BACKOFF_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public final Context context;
    public final Executor executor;
    public final ConfigCache fetchedConfigs;
    public final FetchBackoffStore metadata;
    public final HttpFetcher http = new HttpFetcher(new HttpConfig());

    public ConfigFetchHandler(Context context, Executor executor, ConfigCache fetchedConfigs, FetchBackoffStore metadata) {
        this.context = context;
        this.executor = executor;
        this.fetchedConfigs = fetchedConfigs;
        this.metadata = metadata;
        http.initialize();
    }

    /** True when new values were fetched, false when the fetched ones are still fresh. */
    public Task<Boolean> fetchIfDue(ConfigCache fetched, long minimumIntervalSeconds) {
        long now = System.currentTimeMillis();
        long last = fetched.fetchTimeMillis();
        // Example: fetched at T with 43200 seconds, a call before T plus 12 hours answers false
        // without any network; a fetch time of 0 is always due.
        if (last > 0 && now < last + TimeUnit.SECONDS.toMillis(minimumIntervalSeconds)) {
            return Tasks.forResult(false);
        }
        Date backoffEnd = metadata.getBackoffMetadata().backoffEndTime;
        // While a backoff runs the task fails at once, before any request is sent.
        if (now < backoffEnd.getTime()) {
            return Tasks.forException(new IOException("Fetch is throttled until " + backoffEnd));
        }
        return Tasks.call(executor, () -> {
            // If the fetch throws, put is never reached and the cache keeps its values and fetch
            // time; the task fails with that exception.
            fetched.put(fetchFromServer(fetched.values()), System.currentTimeMillis());
            return true;
        });
    }

    private Map<String, String> fetchFromServer(Map<String, String> current) throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IOException("No config server is set (system property " + URL_PROPERTY + ")");
        }
        HttpURLConnection connection = http.openConnection(new URL(url));
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JSONObject request = new JSONObject()
                    .put("packageName", context.getPackageName())
                    .put("platformVersion", String.valueOf(Build.VERSION.SDK_INT));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status == 429 || status == 502 || status == 503 || status == 504) {
                int failures = metadata.getBackoffMetadata().failedFetches + 1;
                // Example: no earlier failures give count 1 and 2 minutes; count 3 gives 8; count
                // 12 is capped to the last entry, 256.
                long minutes = BACKOFF_MINUTES[Math.min(failures, BACKOFF_MINUTES.length) - 1];
                metadata.setBackoff(failures, new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes)));
                throw new IOException("Config server is throttled: HTTP " + status);
            }
            // Other errors fail the fetch without changing the backoff.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Config server answered HTTP " + status);
            }
            // Cleared as soon as a 200 arrives, before the body is parsed.
            metadata.setBackoff(0, FetchBackoffStore.NO_BACKOFF_TIME);
            JSONObject response = new JSONObject(new String(HttpFetcher.readFully(connection), StandardCharsets.UTF_8));
            String state = response.optString("state", "UPDATE");
            // NO_CHANGE keeps the current values, though fetchIfDue still stores them with a new
            // fetch time; a missing state counts as an update.
            if ("NO_CHANGE".equals(state)) {
                return current;
            }
            Map<String, String> values = new HashMap<>();
            // Without entries the update is an empty map, which replaces all stored values.
            JSONObject entries = response.optJSONObject("entries");
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } catch (JSONException e) {
            // A failure building the request or parsing the answer surfaces as an IOException.
            throw new IOException("Bad config server answer", e);
        } finally {
            // disconnect runs on every path, throttled and failed ones included.
            connection.disconnect();
        }
    }
}
