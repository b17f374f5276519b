/*
 * A single callback that names the grid node, the replaced item and the item that replaces it.
 */
package app.launcher;

/**
 * Told when an item of a grid node stands in place of another (the grid saver hears it first and
 * hands it on to its observers).
 */
public interface NodeObserver {
    void onNodeMoved(MediaItemStore node, LauncherItem oldItem, LauncherItem newItem);
}
