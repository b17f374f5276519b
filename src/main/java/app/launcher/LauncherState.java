/*
 * Tracks the home screen's navigation: the glance page at the root, a stack of pages opened over
 * it, and a single HomeTileAdapter showing whichever page is on top. Every stack change goes
 * through show(), which detaches the page that stopped being shown, clears the search field,
 * attaches the new top page and sends the mode through getKustomBridge. Pages leaving the stack
 * are cancelled after show(), except itemInfo, which stays set up. It also registers for
 * notification-dot changes on start and keeps the automation app's sender and job.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import launcher.LifecycleListener;

/**
 * The home screen's pages and what shows them: the glance page at the root, the pages opened on
 * top of it (all apps, hidden apps, search...) as a stack, and the one adapter that shows the top
 * page's children. The components read it as profileManager; each page reads it as its registry.
 */
public final class LauncherState implements LifecycleListener, NotificationDotsController.NotificationDotsListener {
    public final LauncherReceiverSetup launcher;
    /** The adapter of the home list, also read as settings (AtAGlancePage takes it so). */
    public final HomeTileAdapter adapter, settings;
    /** Moves rows of the shown page (read as itemMover). */
    public final LauncherState itemMover = this;
    public StateTracker stateTracker;
    public AtAGlancePage atAGlancePage;
    /** The all-apps page (alphabetical, letter sections): set up once at start and kept (never cancelled). */
    public AppSearchPage itemInfo;
    /** Pages opened over the glance page, the last one shown. */
    public final List<ItemBase> stack = new ArrayList<>();
    public long startedAt;

    public LauncherState(LauncherReceiverSetup launcher) {
        this.launcher = launcher;
        // One adapter serves every page; pages change its rows through update rather than getting
        // their own adapter.
        this.adapter = this.settings = new HomeTileAdapter(launcher);
    }

    /** The page shown now: the top of the stack, else the glance page (also read as itemBase). */
    public ItemBase defaultConfig, itemBase;

    /**
     * Computed from the stack on every call, whereas the defaultConfig field changes only in
     * show(). Between a stack change and show() the two differ, which is how show() finds the page
     * leaving. Returns null while the stack is empty and atAGlancePage is unset.
     */
    public ItemBase getDefaultConfig() {
        return stack.isEmpty() ? atAGlancePage : stack.get(stack.size() - 1);
    }

    private void show() {
        ItemBase previous = defaultConfig;
        defaultConfig = itemBase = getDefaultConfig();
        // The page that was shown hands back what it took (AtAGlancePage: the accents).
        if (previous != null && previous != defaultConfig) {
            previous.detach();
        }
        // The search toolbar shows only over pages that set its state (see JobBackedRequest).
        launcher.systemEventReceiver.searchField.setValue(null);
        if (defaultConfig != null) {
            defaultConfig.attach();
        }
        // A Kustom wallpaper hears of the screen shown (its "screen" variable).
        launcher.getKustomBridge().sendStatus(getMode());
    }

    public AtAGlancePage getAtAGlance() {
        return atAGlancePage;
    }

    public AtAGlancePage getPage() {
        return atAGlancePage;
    }

    public LauncherScreen getMode() {
        ItemBase page = getDefaultConfig();
        // Returns NONE while no page can be shown.
        return page != null ? page.key : LauncherScreen.NONE;
    }

    public LauncherScreen currentScreen() {
        return getMode();
    }

    /** Shows the page over the current one; a page already open is brought back to the top. */
    public void navigateTo(ItemBase page) {
        // A page opened anew is set up first (load: its scope, onStart); one already open keeps its
        // own, and an equal page it replaces ends (cancel).
        int index = stack.indexOf(page);
        // indexOf matches by equals. With stack [X, A, Y], navigateTo(A) gives [X, Y, A] with no
        // load and no cancel. An equal but distinct A2 is instead loaded and pushed, and the old A
        // is cancelled.
        ItemBase open = index >= 0 ? stack.remove(index) : null;
        // itemInfo is never loaded here, not even when it is opened for the first time.
        if (open != page && page != itemInfo) {
            page.load();
        }
        // The page is removed first and appended here, so it sits on the stack at most once.
        stack.add(page);
        show();
        // Cancelled only after show(), so a replaced page that was on top is detached before it
        // ends.
        if (open != null && open != page) {
            open.cancel();
        }
    }

    public void open(ItemBase page) {
        navigateTo(page);
    }

    /** Opens the hidden apps (the settings' hidden apps row): the page listing them, whose button edits them. */
    public void openHiddenApps() {
        BlacklistCategory.Companion.openHiddenAppsMenu(launcher, new BlacklistCategory(launcher));
    }

    /**
     * Opens an edit page over the shown one (the settings' media row hands its page here) once the
     * main thread's current work is done: the row then closes the settings (requestRefresh), whose
     * back press on the home screen would otherwise close the page at once.
     */
    public void addProvider(ItemBase page) {
        // Always posts to the main looper, so the page opens on the main thread whatever thread
        // calls this.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> navigateTo(page));
    }

    /** Closes the top page; false when only the glance page is left. */
    public boolean back() {
        // The glance page is never removed, so back() with only the glance page left returns
        // false.
        if (stack.isEmpty()) {
            return false;
        }
        // Removed before show(), so show() detaches it as the page leaving.
        ItemBase closed = stack.remove(stack.size() - 1);
        show();
        // Closed (detach saw it leave the stack): its scope ends (cancel, onStop).
        if (closed != itemInfo) {
            closed.cancel();
        }
        return true;
    }

    public boolean isVisible(ItemBase page) {
        return StringUtils2.matches(getDefaultConfig(), page);
    }

    public boolean isRootVisible() {
        // True while nothing is opened, even before atAGlancePage is set.
        return stack.isEmpty();
    }

    /** The shown page's children go to the adapter. */
    public void update(List<? extends TileItem> children, boolean animate) {
        adapter.items = children;
        adapter.notifyDataSetChanged();
    }

    /** Moves a row of the shown page when the page allows it; the page tells the adapter of the move. */
    public boolean move(int from, int to) {
        ItemBase page = getDefaultConfig();
        // The result is the page's canMove answer alone, and false when no page is shown.
        if (page == null || !page.canMove(from, to)) {
            return false;
        }
        return true;
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /** Rebuilds the shown page. */
    public void refresh() {
        show();
    }

    @Override
    public void onStart(long timestamp) {
        startedAt = timestamp;
        // Checked so that a repeated onStart does not register this listener twice.
        if (!launcher.notificationDots.getListeners().contains(this)) {
            launcher.notificationDots.getListeners().add(this);
        }
        // Runs show() again, so the shown page is attached anew after each start.
        refresh();
    }

    @Override
    public void onStop() {
    }

    /** An app's notifications changed: the shown page's rows of that app get or lose their dot. */
    @Override
    public void onGroupUpdated(NotificationKey key, boolean changed) {
        ItemBase page = getDefaultConfig();
        if (page != null) {
            // Only the page on top is told; pages under it are not.
            page.replaceMatching(java.util.Collections.singletonList(key));
        }
    }

    @Override
    public void onMessage(MessageTracker.Message message) {
    }

    /** The page shown now, as the pages read it. */
    public ItemBase getCurrentPage() {
        return getDefaultConfig();
    }

    /** Scrolls the home list, while one shows the rows, to the row at the position. */
    public void scrollTo(int position) {
        RecyclerView list = adapter.recyclerView;
        // Null while no list is attached, and then nothing scrolls.
        if (list != null) {
            list.scrollToPosition(position);
        }
    }

    /** Opens the search page over the glance page (the search shortcut reads it as idOffset). */
    public void openSearch() {
        // Builds a new controller over atAGlancePage on every call; navigateTo then decides, by
        // equals, whether it replaces one already open.
        navigateTo(new SearchSuggestController(launcher, atAGlancePage));
    }

    public void idOffset() {
        openSearch();
    }

    /** The home widget was replaced: the rows are bound anew (their heights follow the widget). */
    public void onWidgetsChanged() {
        adapter.notifyDataSetChanged();
    }

    /** The registry as a page's search publishes to it (SuggestionSearch): see compareAndSet. */
    public final LauncherState config = this;

    /** Whether a page's finished work may still publish its rows: only while it is the page shown. */
    public boolean compareAndSet(ItemBase page) {
        // Returns false for a page that is covered by another one or closed.
        return isVisible(page);
    }

    /** Shows a page saved earlier again (the home list's saved place, AppListUpdater.pendingState). */
    public void restore(ItemBase page) {
        navigateTo(page);
    }

    private SearchToolbar toolbar;

    /** The all-apps page's search toolbar setting, made on first use (the toolbar's ibims1toolbar command). */
    public synchronized SearchToolbar getToolbar() {
        // Synchronized, so concurrent first calls still make a single toolbar.
        if (toolbar == null) {
            toolbar = new SearchToolbar(launcher);
        }
        return toolbar;
    }

    /** The user whose apps the lists show. */
    public android.os.UserHandle getUser() {
        return launcher.users.currentUser;
    }

    /** The launcher these pages belong to, as the usage report reads its settings. */
    public LauncherReceiverSetup getProfile() {
        return launcher;
    }

    /** Back to the glance page: every page opened over it is closed (ProfileDialogParams.onReset). */
    public void reset() {
        // Copied before clearing, so the pages can be cancelled after show() has detached the top
        // one; they are cancelled bottom first.
        List<ItemBase> closed = new ArrayList<>(stack);
        stack.clear();
        show();
        for (ItemBase page : closed) {
            if (page != itemInfo) {
                page.cancel();
            }
        }
    }

    /** Whether the home list shows its first row at the top (true while no list is attached). */
    public boolean isAtTop() {
        RecyclerView list = adapter.recyclerView;
        // canScrollVertically(-1) is false exactly when the list cannot scroll further up.
        return list == null || !list.canScrollVertically(-1);
    }

    /** The query that filters the shown page: the search page's text, else null. */
    public String getQuery() {
        ItemBase page = getDefaultConfig();
        // Returns null for every other page, including the glance page.
        return page instanceof SearchSuggestController ? ((SearchSuggestController) page).queryText : null;
    }

    public boolean isQueryActive() {
        String query = getQuery();
        return query != null && !query.isEmpty();
    }

    /** Filters the shown search page by the query again (its rows are rebuilt). */
    public void applyQuery(String query) {
        ItemBase page = getDefaultConfig();
        if (page instanceof SearchSuggestController) {
            SearchSuggestController search = (SearchSuggestController) page;
            // The text is set before launchJob so that the new job reads it; other pages ignore
            // the call.
            search.queryText = query;
            search.launchJob();
        }
    }

    /** The answer channel to the automation app, and its profiles being edited (see AutomationAppMonitor). */
    public final ComponentMessageSender sender = new ComponentMessageSender();
    public ProfileJob job;

    /** Opens a page of the automation app's request; a profile page's store joins the job's open stores. */
    public void dispatch(ItemBase page) {
        // Created on the first dispatch and kept for every later one.
        if (job == null) job = new ProfileJob(launcher);
        // Only SelectionSection pages register a store; every page is then opened as navigateTo
        // does.
        if (page instanceof SelectionSection) job.registry.register(((SelectionSection) page).getDataSource());
        navigateTo(page);
    }
}
