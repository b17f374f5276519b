/*
 * Declares one accessor for the stored shortcuts, typed as Object, so callers must cast the
 * result.
 */
package app.launcher;

public interface ShortcutDatabase {
    Object getShortcuts();
}
