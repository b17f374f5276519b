/*
 * load returns the flag value untyped, so callers cast it.
 */
package app.launcher;

/**
 * Read side of the settings flag group's service: loads the flag value.
 */
public interface SettingsStore {
    Object load();
}
