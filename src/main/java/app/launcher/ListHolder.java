/*
 * Both fields refer to SharedRegistry.all, so items and values are one list, and a change made
 * through either shows in both.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of the measurement flag registry (see SharedRegistry).
 */
public final class ListHolder {
    public static final List<FlagCache> items = SharedRegistry.all;
    public static final List<FlagCache> values = SharedRegistry.all;

    private ListHolder() {
    }
}
