/*
 * Callback contract for selecting a home tile, reading the current selection and clearing it.
 */
package app.launcher;

public interface LauncherCallback extends BaseCallback {
    void onItemSelected(HomeTileAdapter.CheckableViewHolder tile);

    ItemModel getSelectedItem();

    void clearSelection();
}
