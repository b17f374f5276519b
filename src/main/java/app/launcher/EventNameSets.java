/*
 * Builds a read-only hash set from EventNameTable.NAMES once, when the class loads, so a public
 * event name can be checked for membership in constant time.
 */
package app.launcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The public event names an event may be forwarded under (those of EventNameTable). */
public final class EventNameSets {
    public static final Set<String> ALLOWED_NAMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(EventNameTable.NAMES)));

    private EventNameSets() {
    }
}
