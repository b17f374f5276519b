/*
 * Carries a row's fixed kind and order, read through kind() and order(), and a mutable hidden
 * flag. setHidden only stores that flag; acting on it is left to whoever reads hidden.
 */
package app.launcher;

/**
 * A row of the home page's list: its kind (what it shows, ordered by HsiKinds.priority) and its
 * order among rows of that kind, by which AtAGlancePage keeps its list sorted; its label can be
 * hidden.
 */
public abstract class HomeHsi extends TileItem {
    public final int kind;
    public final int order;
    public boolean hidden;

    public HomeHsi(LauncherReceiverSetup setup, int kind, int order, int flags, long itemId) {
        super(setup, flags, itemId);
        this.kind = kind;
        this.order = order;
    }

    public int kind() {
        return kind;
    }

    public int order() {
        return order;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
