/*
 * Tracks how long ads stay visible and writes those times to the host's verbose log. Ad ids map to
 * a visibility count and to the time each ad became visible. reportAt must run on the main thread.
 * For each ad it logs the time since that ad's start, then moves the start up to the reported
 * time, so successive reports cover back-to-back intervals.
 */
package app.launcher;

import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in: the measurement engine's ad exposure tracker (the served library keeps its own
 * internal); only the members these copies call. AdImpressionTask counts the visible ads with
 * the time each became visible; reportAt logs each one's exposure up to a time and starts it
 * again from there.
 */
public class AdHost {
    public final HostContext host;
    public final Map<String, Integer> visibleCounts = new HashMap<>();
    /**
     * Ad id to the time its current exposure interval starts; reportAt moves it forward on every
     * report.
     */
    public final Map<String, Long> visibleTimes = new HashMap<>();
    /** When the first of the ads now counted became visible. */
    public long firstVisibleTime;

    public AdHost(HostContext host) {
        this.host = host;
    }

    public HostContext getContainer() {
        return host;
    }

    /**
     * Compares loopers, so the check throws on any thread other than the main one.
     */
    public void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from main thread");
        }
    }

    public void reportAt(long now) {
        checkMainThread();
        // Walks the map with an explicit iterator so each entry's start time can be updated in
        // place with setValue.
        for (Iterator<Map.Entry<String, Long>> it = visibleTimes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            // An ad visible since 1000 and reported at 4000 logs 3000 and restarts at 4000, so a
            // report at 5000 logs only 1000.
            host.logger().verbose.log("Ad exposure, ms: " + entry.getKey(), now - entry.getValue());
            entry.setValue(now);
        }
        // The total is logged only while at least one ad is counted, and its start moves forward
        // in the same way.
        if (!visibleCounts.isEmpty()) {
            host.logger().verbose.log("Total ad exposure, ms", now - firstVisibleTime);
            firstVisibleTime = now;
        }
    }
}
