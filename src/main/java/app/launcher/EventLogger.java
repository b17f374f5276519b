/*
 * One method carries everything a logged event needs, so a deferred call can replay the event
 * later with the same arguments.
 */
package app.launcher;

import android.os.Bundle;

/** The measurement client's event log call, as a deferred call replays it. */
public interface EventLogger {
    void logEvent(String name, String origin, long timestamp, Bundle params, boolean isInternal,
            boolean isAuto, boolean isRealtime, String userId);
}
