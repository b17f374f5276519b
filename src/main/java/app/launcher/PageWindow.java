package app.launcher;

/**
 * Where a row of a notification list sits: the page it shows on, the position of the list on that
 * page and the row's index in the list (negative while the row has none yet).
 */
public final class PageWindow {
    public final int page;
    public final int position;
    public final int index;

    public PageWindow(int page, int position, int index) {
        this.page = page;
        this.position = position;
        this.index = index;
    }
}
