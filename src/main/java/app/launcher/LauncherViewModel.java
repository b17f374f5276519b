/*
 * Exposes the launcher's settings to callers, typed only as Object.
 */
package app.launcher;

public interface LauncherViewModel {
    Object getSettings();
}
