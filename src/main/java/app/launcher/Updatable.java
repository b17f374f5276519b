/*
 * Declares one callback, refresh, that the owner calls to update the object.
 */
package app.launcher;

/** Something refreshed (released and brought up to date) by its owner. */
public interface Updatable {
    void refresh();
}
