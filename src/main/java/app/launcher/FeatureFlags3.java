/*
 * Holds one global, mutable boolean switch shared through a static field.
 */
package app.launcher;

public final class FeatureFlags3 {
    public static boolean isEnabled;
}
