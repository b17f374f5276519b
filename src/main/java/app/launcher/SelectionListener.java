/*
 * A listener that is also told which item became selected.
 */
package app.launcher;

public interface SelectionListener extends ItemListener {
    void onSelected(SelectedItem selectedItem);
}
