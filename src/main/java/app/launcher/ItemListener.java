package app.launcher;

/** General item events (SelectionListener, Cancellable). */
public interface ItemListener {
}
