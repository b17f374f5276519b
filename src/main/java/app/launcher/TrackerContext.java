/*
 * Exposes the same list object as SharedRegistry.all under another name, so a change made through
 * either is seen through both.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of the measurement flag registry (see SharedRegistry).
 */
public final class TrackerContext {
    public static final List<FlagCache> hostClockChannel = SharedRegistry.all;

    private TrackerContext() {
    }
}
