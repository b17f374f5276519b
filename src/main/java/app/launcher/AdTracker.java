/*
 * Checks an ad id before it is tracked: track returns the id unchanged and throws on an empty one.
 */
package app.launcher;

import com.google.android.gms.common.internal.Preconditions;

/** The ad id check of the ad exposure tracker: an ad is tracked only under a non-empty id. */
public final class AdTracker {
    private AdTracker() {
    }

    public static String track(String adId) {
        return Preconditions.checkNotEmpty(adId);
    }
}
