/*
 * Process-wide store of toggle states and of the preferences that depend on them, both keyed by a
 * screen id and preference key pair. Both maps are static and shared by every caller; dependents
 * are held through WeakReferences, so listing a preference here does not keep it from being
 * garbage collected.
 */
package app.launcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

/**
 * Checked states of toggles by screen and key, and the preferences whose enabled state follows
 * each of them.
 */
public final class DependencyRegistry {
    /**
     * The instance carries no state of its own; everything lives in the static maps.
     */
    public static final DependencyRegistry INSTANCE = new DependencyRegistry();
    public static final Map<Key, Boolean> states = new HashMap<>();
    public static final Map<Key, LinkedList<WeakReference<ClickablePreference>>> dependents = new HashMap<>();

    private DependencyRegistry() {
    }

    public static final class Key {
        public final String screenId;
        public final String key;

        public Key(String screenId, String key) {
            this.screenId = screenId;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            // Both fields are compared with Objects.equals, so null parts match null parts;
            // hashCode covers the same two fields, keeping HashMap lookups consistent, e.g. a new
            // Key("a", "b") finds an entry stored under another Key("a", "b").
            return o instanceof Key && Objects.equals(screenId, ((Key) o).screenId) && Objects.equals(key, ((Key) o).key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(screenId, key);
        }
    }
}
