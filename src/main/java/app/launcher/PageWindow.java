/*
 * Orders notification-list rows by comparing in reverse, so the greatest key sorts to the top. The
 * four-argument constructor can clear the index through a flag bit.
 */
package app.launcher;

/**
 * Where a row of a notification list sits: the page it shows on, the position of the list on that
 * page and the row's index in the list (negative while the row has none yet).
 * The item pop-up (LauncherTileAdapter) shows its rows from the greatest key down, so a key is
 * the greater the nearer the top its row sits: the lower page first (1 the pop-up's widget, 2 the
 * item's own notifications, 3 its children), then the lower position, then the lower index (a
 * child's own row, index -1, above its notifications).
 */
public final class PageWindow implements Comparable<PageWindow> {
    public final int page;
    public final int position;
    public final int index;

    public PageWindow(int page, int position, int index) {
        this.page = page;
        this.position = position;
        this.index = index;
    }

    /** Bit 4 of defaults leaves the index unset (-1). */
    public PageWindow(int page, int position, int index, int defaults) {
        // Example: defaults 6 has bit 4 set, so the index becomes -1 whatever was passed. Defaults
        // 2 does not have that bit, so it keeps the index.
        this(page, position, (defaults & 4) != 0 ? -1 : index);
    }

    @Override
    public int compareTo(PageWindow other) {
        if (page != other.page) {
            // The arguments are swapped, so the lower page compares greater. Page 1 against page 3
            // gives a positive result, which puts the widget row above the children.
            return Integer.compare(other.page, page);
        }
        if (position != other.position) {
            return Integer.compare(other.position, position);
        }
        // Example: index -1 against index 0 gives Integer.compare(0, -1) = 1, so -1 is the greater
        // key.
        return Integer.compare(other.index, index);
    }
}
