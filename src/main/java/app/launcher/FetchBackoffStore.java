/*
 * Keeps fetch backoff state in SharedPreferences: the number of failed fetches and the end of the
 * backoff as epoch milliseconds. setBackoff writes both keys in one edit, and getBackoffMetadata
 * reads both back, under the same lock, so reads and writes made through this store do not
 * interleave.
 */
package app.launcher;

import android.content.SharedPreferences;

import java.util.Date;

public class FetchBackoffStore {
    /**
     * Both constants equal Date(-1), the same instant that getBackoffMetadata returns when no end
     * time has been stored.
     */
    public static final Date NO_BACKOFF_TIME = new Date(-1);
    public static final Date NO_FETCH_TIME = new Date(-1);

    public final SharedPreferences preferences;
    public final Object fetchLock;
    public final Object stateLock;

    public FetchBackoffStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.fetchLock = new Object();
        this.stateLock = new Object();
    }

    public void setBackoff(int numFailedFetches, Date backoffEndTime) {
        synchronized (stateLock) {
            preferences.edit()
                    .putInt("num_failed_fetches", numFailedFetches)
                    .putLong("backoff_end_time_in_millis", backoffEndTime.getTime())
                    .apply();
        }
    }

    public BackoffMetadata getBackoffMetadata() {
        synchronized (stateLock) {
            int numFailedFetches = preferences.getInt("num_failed_fetches", 0);
            // With nothing stored, the count reads 0 and the end time reads -1.
            Date backoffEndTime =
                    new Date(preferences.getLong("backoff_end_time_in_millis", -1L));
            return new BackoffMetadata(numFailedFetches, backoffEndTime);
        }
    }

    public static class BackoffMetadata {
        public int failedFetches;
        public Date backoffEndTime;

        public BackoffMetadata(int failedFetches, Date backoffEndTime) {
            this.failedFetches = failedFetches;
            this.backoffEndTime = backoffEndTime;
        }
    }
}
