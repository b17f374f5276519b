/*
 * Exposes a row's PageWindow position, and by default uses that same object as its sort key, so
 * rows sort by position unless an implementor overrides it.
 */
package app.launcher;

/** A row that knows where it sits in its notification list. */
public interface DragListener {
    PageWindow getStateHolder();

    /** The key the item pop-up's rows are sorted by (LauncherTileAdapter): the row's place. */
    default PageWindow getSortKey() {
        return getStateHolder();
    }
}
