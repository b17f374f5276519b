package app.launcher;

/** The item a SelectionListener is told was selected. */
public interface SelectedItem {
}
