/*
 * Holds the fixed set of event names that are not passed on to listeners; callers test a name with
 * contains.
 */
package app.launcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Event names a measurement event listener does not forward: the measurement library's own
 * internal events (the same set the served analytics connector holds).
 */
public final class BlockedEvents {
    /**
     * The set is wrapped as unmodifiable, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> blocked = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx",
            "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire")));

    /**
     * Has no instances, so the set is only used statically.
     */
    private BlockedEvents() {
    }
}
