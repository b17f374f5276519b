/*
 * Caches config values and their fetch time in memory, backed by a JSON file read lazily on first
 * access. All public access is synchronized, so load runs once and put replaces file and memory
 * together.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One set of config values with the time they were fetched, kept in a JSON file
 * ({"configs": {...}, "fetch_time": millis}) and read from it once.
 */
public final class ConfigCache {
    private final File file;
    private final Executor executor;
    /**
     * Null until the first read; load or put then sets it.
     */
    private Map<String, String> values;
    private long fetchTimeMillis;

    public ConfigCache(File file, Executor executor) {
        this.file = file;
        this.executor = executor;
    }

    /** Loads the file on the cache's executor. */
    public Task<ConfigCache> get() {
        // Runs values on the executor to read the file off the caller's thread; the task resolves
        // to this cache.
        return Tasks.call(executor, () -> {
            values();
            return this;
        });
    }

    public synchronized Map<String, String> values() {
        if (values == null) {
            load();
        }
        // A read-only view of the map held now; a later put swaps in a new map, which views taken
        // earlier do not show.
        return Collections.unmodifiableMap(values);
    }

    public synchronized long fetchTimeMillis() {
        values();
        return fetchTimeMillis;
    }

    /**
     * The file is written before memory changes, so if writing fails the in-memory values and
     * fetch time stay as they were.
     */
    public synchronized void put(Map<String, String> newValues, long fetchTime) throws IOException {
        JSONObject configs = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : newValues.entrySet()) {
                configs.put(entry.getKey(), entry.getValue());
            }
            JSONObject json = new JSONObject().put("configs", configs).put("fetch_time", fetchTime);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        values = new HashMap<>(newValues);
        fetchTimeMillis = fetchTime;
    }

    private void load() {
        values = new HashMap<>();
        fetchTimeMillis = 0L;
        // A missing file means empty values and fetch time 0, which ConfigFetchHandler treats as
        // never fetched.
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject configs = json.getJSONObject("configs");
            for (Iterator<String> keys = configs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, configs.getString(key));
            }
            // A missing fetch_time reads as 0.
            fetchTimeMillis = json.optLong("fetch_time", 0L);
        } catch (IOException | JSONException e) {
            // An unreadable cache holds no values.
            values.clear();
        }
    }
}
