/*
 * Gives the trigger set of a piece of work value equality: two instances are equal when their sets
 * hold equal triggers, whatever the insertion order. Each trigger compares by URI and descendants
 * flag, so the same URI with and without descendants makes two entries.
 */
package app.launcher;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The content URIs whose changes trigger a piece of work, each with whether its descendants count.
 */
public final class ContentUriTriggers {
    /**
     * Mutable; changing it after the object is stored as a hash key changes its hash.
     */
    public final Set<Trigger> triggers = new HashSet<>();

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ContentUriTriggers && triggers.equals(((ContentUriTriggers) o).triggers));
    }

    @Override
    public int hashCode() {
        return triggers.hashCode();
    }

    /** One URI and whether changes to its descendants trigger too. */
    public static final class Trigger {
        public final Uri uri;
        public final boolean triggerForDescendants;

        public Trigger(Uri uri, boolean triggerForDescendants) {
            this.uri = uri;
            this.triggerForDescendants = triggerForDescendants;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Trigger)) {
                return false;
            }
            Trigger other = (Trigger) o;
            return triggerForDescendants == other.triggerForDescendants && uri.equals(other.uri);
        }

        @Override
        public int hashCode() {
            // For a URI hashing to h, the result is 31*h with the flag off and 31*h+1 with it on,
            // matching equals.
            return 31 * uri.hashCode() + (triggerForDescendants ? 1 : 0);
        }
    }
}
