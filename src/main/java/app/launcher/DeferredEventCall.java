/*
 * Holds every argument of one EventLogger.logEvent call so that the call can be passed around as a
 * Runnable and made later on the stored receiver.
 */
package app.launcher;

import android.os.Bundle;

public final class DeferredEventCall implements Runnable {

    public final EventLogger receiver;
    public final String name;
    public final String origin;
    public final long timestamp;
    public final Bundle params;
    public final boolean isInternal;
    public final boolean isAuto;
    public final boolean isRealtime;
    public final String userId;

    public DeferredEventCall(EventLogger receiver, String name, String origin, long timestamp, Bundle params, boolean isInternal, boolean isAuto, boolean isRealtime, String userId) {
        this.receiver = receiver;
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.isInternal = isInternal;
        this.isAuto = isAuto;
        this.isRealtime = isRealtime;
        this.userId = userId;
    }

    @Override
    public final void run() {
        // Replays the call with the fields in constructor order; params is the Bundle reference
        // given to the constructor, so changes made to it before run show up in the logged event.
        receiver.logEvent(name, origin, timestamp, params, isInternal, isAuto, isRealtime, userId);
    }
}
