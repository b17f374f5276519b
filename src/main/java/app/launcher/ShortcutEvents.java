/*
 * Updatable callback that adds a single refresh operation for listeners to implement.
 */
package app.launcher;

public interface ShortcutEvents extends Updatable {
    void refresh();
}
