package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Base for launcher items; equality and hashing depend only on key, so two items with the same
 * LauncherMode compare equal whatever their children or parent.
 */
public abstract class ItemBase extends BaseItem implements InsetsLayoutMetrics.PaddingListener {
    public final ItemBase parent;
    /** The page registry, read by the pages as pageHost and host. */
    public final LauncherState registry, pageHost, host;
    /** The launcher's services, read by the pages as widgetHost. */
    public final LauncherReceiverSetup session, widgetHost;
    public boolean pending;
    /** Whether the page is the one shown (set by attach, cleared by detach). */
    public boolean attached;
    /** The page's coroutines, started by load and cancelled with the page; also read as loadFuture. */
    public CoroutineScope scope, loadFuture;

    @Override
    public void onItemsChanged(MediaItemStore mediaItemStore, List<? extends LauncherItem> items, List<? extends LauncherItem> otherItems, Collection<? extends LauncherItem> collection, Collection<? extends LauncherItem> otherCollection, boolean flag) {
    }
    public final LauncherScreen key;
    public List<SectionBuilder.Section> sections;
    public List<TileItem> children;

    /** The rows (children) and their sections, under the names the selection pages use. */
    public List<TileItem> getEntries() {
        return children;
    }

    public void setEntries(List<TileItem> entries) {
        this.children = entries;
    }

    public List<SectionBuilder.Section> getSectionsCache() {
        return sections;
    }

    public void setSectionsCache(List<SectionBuilder.Section> sections) {
        this.sections = sections;
    }
    public Job job;

    /** A long press on the floating button (see onButtonLongClick). */
    public void onViewDetached(View view) {
        onButtonLongClick(view);
    }

    public void onButtonLongClick(View view) {
    }

    /** A tap on the floating button: the page's action (onActivate) unless the page takes the tap itself. */
    public void onButtonClick(View view) {
        onActivate();
    }

    /** The page's action; true when it was handled. */
    public boolean onActivate() {
        return false;
    }

    public boolean onButtonSwipe(View view, float offset) {
        return false;
    }

    /** An event of the home screen reaches the shown page. */
    public void onHomeEvent(HomeEvent event, boolean flag) {
    }

    /** The home button pressed while this page shows. */
    public void onHomeButton() {
    }

    /** The page is no longer the one shown; when it has also left the registry's pages, it is closed. */
    public void detach() {
        attached = false;
        if (!registry.stack.contains(this) && this != registry.atAGlancePage) {
            onClose();
        }
    }

    /** The page was closed (taken off the registry's pages, see detach). */
    public void onClose() {
    }

    public boolean isContextual() {
        return true;
    }

    public boolean getDragEnabled() {
        return false;
    }

    /** Sets the page up for its items: queued for loading, its coroutines started (see load). */
    public final void setupPage() {
        load();
    }

    public void clearPending() {
        this.pending = false;
    }

    /** A fling up on the floating button (see onButtonSwipe). */
    public boolean onSwipe(View view, float f) {
        return onButtonSwipe(view, f);
    }

    public boolean isDraggable() {
        return getDragEnabled();
    }

    public PreviewItem getDropTarget() {
        return null;
    }

    /** A tap on the floating button (see onButtonClick). */
    public void onBindView(View view) {
        onButtonClick(view);
    }

    public boolean canMove(int i, int j) {
        return false;
    }

    @Override // app.launcher.InsetsLayoutMetrics.PaddingListener
    public void onPaddingChanged(InsetsLayoutMetrics insetsLayoutMetrics) {
    }

    /**
     * Does nothing unless isHostValid() holds. An AtAGlancePage schedules the default config only
     * once, while the handler is inactive; any other item becomes the callback, marks the handler
     * inactive and schedules its own sections.
     */
    public final void register() {
        if (isHostValid()) {
            AppListUpdater updateHandler = this.session.weatherService;
            Objects.requireNonNull(updateHandler);
            if (this instanceof AtAGlancePage) {
                if (!updateHandler.isActive) {
                    updateHandler.handler.schedule(updateHandler.defaultConfig);
                    updateHandler.isActive = true;
                    return;
                }
                return;
            }
            updateHandler.callback = this;
            updateHandler.isActive = false;
            updateHandler.handler.schedule(this.sections);
        }
    }

    public final boolean isHostValid() {
        return StringUtils2.matches(Objects.requireNonNull(this.registry.defaultConfig), this);
    }

    public boolean isSelectable() {
        return !(this instanceof ItemInfo);
    }

    public ItemBase(LauncherReceiverSetup launcherReceiverSetup, LauncherScreen launcher, int[] ids, boolean ignored, ItemBase parent) {
        super(ids, ignored);
        this.session = this.widgetHost = launcherReceiverSetup;
        this.key = launcher;
        this.parent = parent;
        this.registry = this.pageHost = this.host = launcherReceiverSetup.profileManager;
        this.children = new ArrayList(0);
        this.sections = EmptyLists.INSTANCE;
    }

    /**
     * As the pages call it: not ignored, under the registry's default config (none yet while the
     * home page, the first one, is built).
     */
    public ItemBase(LauncherReceiverSetup launcherReceiverSetup, LauncherScreen launcher, int[] ids) {
        this(launcherReceiverSetup, launcher, ids, false, launcherReceiverSetup.profileManager.defaultConfig);
    }

    /**
     * Bit 4 swaps ids for an empty array, bit 8 forces ignored to false, bit 0x10 uses the
     * registry's default config as parent. For example, defaults = 0x14 gives empty ids and the
     * default parent but keeps ignored.
     */
    public ItemBase(LauncherReceiverSetup launcherReceiverSetup, LauncherScreen launcher, int[] ids, boolean ignored, ItemBase parent, int defaults) {
        // set bits in defaults replace ids, ignored and parent with their default values
        this(launcherReceiverSetup, launcher,
                (defaults & 4) != 0 ? new int[0] : ids,
                (defaults & 8) != 0 ? false : ignored,
                (defaults & 0x10) != 0 ? Objects.requireNonNull(launcherReceiverSetup.profileManager.defaultConfig) : parent);
    }

    /** Whether this page is the one the registry shows. */
    public final boolean isPageVisible() {
        return this.registry.isVisible(this);
    }

    public boolean isVisibleInParent() {
        ItemBase item = this.parent;
        if (item != null) {
            return this.registry.isVisible(item);
        }
        return this.registry.isRootVisible();
    }

    /**
     * Replaces, in place, each PreferenceItem child whose container is in changes with a fresh
     * item from the factory. The list size is read once, which is safe because set() never changes
     * it; change notices go out only while the host is valid.
     */
    public final void replaceMatching(List<NotificationKey> changes) {
        boolean valid = isHostValid();
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            TileItem child = this.children.get(i);
            if (child instanceof PreferenceItem) {
                if (changes.contains(((ItemEntry) child).getItem().container)) {
                    List<TileItem> nodes = this.children;
                    LauncherReceiverSetup session = this.session;
                    nodes.set(i, session.notificationDots.wrapWithDots(session, (PreferenceItem) child));
                    if (valid) {
                        this.registry.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Registration comes first so the update handler is set up before the widget host and registry
     * see this item's children.
     */
    public void attach() {
        register();
        this.attached = true;
        this.session.widgetHost.updateFromSource(this);
        this.registry.update(this.children, true);
    }

    public Drawable createDrawable() {
        return null;
    }

    /** The floating button's icon while this page shows. */
    public Drawable getDrawable() {
        return createDrawable();
    }

    /**
     * A null id array counts as non-empty, so the item is queued in that case too.
     */
    public void load() {
        boolean empty;
        int[] ids = this.itemIds;
        if (ids != null) {
            empty = ids.length == 0;
        } else {
            empty = false;
        }
        // an empty id array keeps the item out of the load queue unless it is ignored
        boolean skipQueue = empty && !this.ignored;
        if (!skipQueue) {
            this.session.gridSaver.listeners.add(this);
        }
        // The page's coroutines (scope) run under a child of the launcher's job; cancel() relies
        // on job having been set here.
        this.job = JobKt.Job((Job) this.session.getCoroutineContext().get(Job.Key));
        this.session.padding.listeners.add(this);
        this.scope = this.loadFuture = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(this.job));
        onStart();
    }

    /** The page is set up (load): its scope runs. */
    public void onStart() {
    }

    /** The page is torn down (cancel): its scope is cancelled. */
    public void onStop() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemBase) || this.key != ((ItemBase) obj).key) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }

    /**
     * Must follow load(): job is required to be non-null. Cancelling also drops the item from both
     * the active set and the load queue.
     */
    public void cancel() {
        Job currentJob = this.job;
        Objects.requireNonNull(currentJob);
        CancellationException exception = new CancellationException("AQb/wh61duYceEYBbp8[" + this.key + "] KQL52A+yavEr");
        // A null cause is set explicitly, so the cause cannot be set again later.
        exception.initCause(null);
        CoroutineUtils.cancelJob(currentJob, exception, 0);
        this.session.padding.listeners.remove(this);
        this.session.gridSaver.listeners.remove(this);
        onStop();
    }

    @Override
    public String toString() {
        return ToastHelper.of("AQb/wh61duYceEYBbp8[").append(this.key).append(']').toString();
    }
}
