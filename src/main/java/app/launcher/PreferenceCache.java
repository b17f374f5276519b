/*
 * Reads preference values through a snapshot of a SharedPreferences, taken by getAll on the first
 * getValue call and reused afterward. The snapshot is loaded with double-checked locking: the
 * volatile field is read without the lock, and only when it is null does a thread take the lock,
 * check again and load. A class-wide map holds instances by key. clearInstances, under the class
 * lock, unregisters each instance's change listener before emptying that map.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import java.util.Map;

public final class PreferenceCache implements ValueResolver {
    public static final Map<String, PreferenceCache> instances = new CompactMap<>();
    public SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    public volatile Map<String, ?> cachedValues;
    public Object lock;
    public SharedPreferences prefs;

    public static void clearInstances() {
        synchronized (PreferenceCache.class) {
            for (PreferenceCache preferenceCache : instances.values()) {
                preferenceCache.prefs.unregisterOnSharedPreferenceChangeListener(preferenceCache.changeListener);
            }
            instances.clear();
        }
    }

    public static PreferenceCache getInstance(Context context) {
        if (StorageChecks.isLocked()) {
            // always fails with a NullPointerException
            throw null;
        }
        synchronized (PreferenceCache.class) {
            PreferenceCache instance = (PreferenceCache) instances.get(null);
            if (instance != null) {
                return instance;
            }
            // Disk reads are let through for this thread, and the old policy is put back in
            // finally whatever happens inside.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                // always fails with a NullPointerException
                throw null;
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }

    @Override
    public final Object getValue(String str) {
        Map map = this.cachedValues;
        if (map == null) {
            synchronized (this.lock) {
                map = this.cachedValues;
                if (map == null) {
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        map = this.prefs.getAll();
                        this.cachedValues = map;
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                }
            }
        }
        // A key absent from the snapshot, or a null snapshot, gives null.
        return map != null ? map.get(str) : null;
    }
}
