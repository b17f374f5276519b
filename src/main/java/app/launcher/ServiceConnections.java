/*
 * Holds the key type for service connections. ComponentKey compares and hashes by package name
 * alone, so two keys for the same package find the same map entry.
 */
package app.launcher;

import java.util.Objects;

/**
 * The service connections a ConnectionManager keeps, one per ComponentKey.
 */
public final class ServiceConnections {
    private ServiceConnections() {
    }

    /** Names the service a connection is bound to. */
    public static final class ComponentKey {
        public final String packageName;

        public ComponentKey(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public boolean equals(Object other) {
            // Objects.equals makes two keys whose package names are both null equal.
            return other instanceof ComponentKey && Objects.equals(packageName, ((ComponentKey) other).packageName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(packageName);
        }

        @Override
        public String toString() {
            // String.valueOf renders a null package as "null" instead of throwing.
            return String.valueOf(packageName);
        }
    }
}
