/*
 * Tracks the scrollbar's drag state and the item and page to bring back once the list is idle. All
 * list and page access goes through launcher.profileManager, so it works only after the last tier
 * has set that field.
 */
package app.launcher;

import java.util.List;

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
    /**
     * The scrollbar's sections: the page shown last hands its own (ItemBase.register) and becomes
     * the callback; the home page hands defaultConfig once, while isActive is false.
     */
    public final ObservableValue<List<SectionBuilder.Section>> handler = new ObservableValue<>();
    /**
     * Starts as the shared empty list until the home page hands over its sections.
     */
    public List<SectionBuilder.Section> defaultConfig = EmptyLists.INSTANCE;
    public boolean isActive;
    public ItemBase callback;

    public AppListUpdater(LauncherReceiverSetup launcher) {
        this.launcher = launcher;
    }

    public HomeTileAdapter getAdapter() {
        return launcher.profileManager.adapter;
    }

    public void onDragStarted(b.ScrollbarController scroller) {
        dragging = true;
        // A drag on the home page's scrollbar shows the all-apps list, whose sections it shows.
        LauncherState state = launcher.profileManager;
        // Only from the root page; on any other page the drag just sets dragging.
        if (state.isRootVisible()) {
            state.navigateTo(state.itemInfo);
        }
    }

    public void onDragStopped(b.ScrollbarController scroller, boolean animate) {
        dragging = false;
    }

    /**
     * The page the list showed when its place was saved: once the list is idle it is shown again
     * (stateStore.restore), then the list scrolls back to the item of pendingKey (HomeActivityTask).
     */
    public ItemBase pendingState;

    /**
     * An item pinned into the app list (PinShortcutLambda): once the list is idle again the app
     * list is shown, scrolled to it (HomeActivityTask). An item of another user is not revealed.
     */
    public void addItem(LauncherItem item, android.os.UserHandle user) {
        // The early return leaves any earlier pendingKey and pendingState in place.
        if (!user.equals(item.container.user)) return;
        pendingKey = item.key;
        // The page is read from the launcher state at pin time, not when the list becomes idle.
        pendingState = launcher.profileManager.itemInfo;
    }

    public LauncherState getStateStore() {
        return launcher.profileManager;
    }

    /** The shown page's sections handed to the scrollbar again (its rows were rebuilt). */
    public void update() {
        // With no registered page, nothing is handed over again.
        if (callback != null) {
            callback.register();
        }
    }
}
