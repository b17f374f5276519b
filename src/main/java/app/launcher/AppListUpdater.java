package app.launcher;

/**
 * Keeps the home list's place across updates: the key of the item to scroll back to once the
 * list is idle, and the list it is looked up in (the launcher state's adapter). The components
 * read it as weatherService; the scrollbar reads it as its scroll manager.
 */
public final class AppListUpdater {
    public final LauncherReceiverSetup launcher;
    public Object pendingKey;
    /** True while the scrollbar is dragged. */
    public boolean dragging;

    public AppListUpdater(LauncherReceiverSetup launcher) {
        this.launcher = launcher;
    }

    public HomeTileAdapter getAdapter() {
        return launcher.profileManager.adapter;
    }

    public void onDragStarted(b.ScrollbarController scroller) {
        dragging = true;
    }

    public void onDragStopped(b.ScrollbarController scroller, boolean animate) {
        dragging = false;
    }
}
