/*
 * A check that is queried for two switches: whether it is enabled and whether it is available.
 */
package app.launcher;

public interface AppInfoModifiedCheck {
    boolean isEnabled();

    boolean isAvailable();
}
