/*
 * Keeps, per key, the last time a heartbeat was recorded in a private preferences file, and lets
 * each key be recorded at most once per 24 hours.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {
    public static HeartBeatStore instance;
    public final SharedPreferences prefs;

    public HeartBeatStore(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
    }

    public synchronized boolean tryRecord(String str, long j) {
        if (!this.prefs.contains(str)) {
            this.prefs.edit().putLong(str, j).apply();
            return true;
        } else if (j - this.prefs.getLong(str, -1) < 86400000) {
            return false;
        } else {
            this.prefs.edit().putLong(str, j).apply();
            return true;
        }
    }
}
