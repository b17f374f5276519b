/*
 * Gives the shared flag list a second name; the field refers to the very same list object, so
 * additions through either name are seen by both.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of the measurement flag registry (see SharedRegistry).
 */
public final class SharedLists {
    public static final List<FlagCache> values = SharedRegistry.all;

    private SharedLists() {
    }
}
