package app.launcher;

/** A row that knows where it sits in its notification list. */
public interface DragListener {
    PageWindow getStateHolder();
}
