package app.launcher

import android.graphics.Point
import dralalio.launcher.core.LauncherApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the items of one container and keeps its load job, empty flag and pending item in step
 * with them.
 */
class LauncherItemsViewModel(
    val host: LauncherReceiverSetup,
        val container: LauncherItem,
        val childItems: List<LauncherItem>,
        val screenSize: Point,
        val showLabels: Boolean,
        val isRoot: Boolean,
        headerItems: List<TileItem>,
        items: List<ChipListItem>,
        footerItems: List<TileItem>,
) : BaseLauncherViewModel() {

    var currentLoad: LoadedContent? = null
    var isActive: Boolean = false
    val itemsState: ItemsState =
            ItemsState(host, headerItems, footerItems, container)
    val cacheHolder: ProFeaturePrompt = host.iconPackManager
    val repository: NotificationDots = host.notificationDots
    var currentContainer: LauncherItem = container
    val emptyState: ObservableValue<Boolean> = ObservableValue(false)
    var loadJobs: ObservableValue<LoadJob?> = ObservableValue()

    init {
        setItems(items)
        hideGroupItems()
    }

    fun hideGroupItems() {
        // Failures are reported rather than thrown, so the init block cannot fail on a lookup
        // error.
        try {
            val rootGroup =
                    repository.findGroup(container.container)
            // Items are hidden only when the group's primary exists and is visible; a null primary
            // leaves them unchanged.
            if (rootGroup != null &&
                            rootGroup.primary?.hidden == false
            ) {
                for (item in rootGroup.items) {
                    item.hidden = true
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    fun setLoadJob(job: LoadJob?, keepPending: Boolean) {
        // With keepPending false the pending item is left untouched, so a finished reload does not
        // clear it.
        if (keepPending) {
            cacheHolder.pendingItem.let { pendingItem ->
                // The pending item survives only when it is recent and belongs to this container
                val shouldDiscard =
                        pendingItem == null ||
                                System.currentTimeMillis() - pendingItem.timeMillis >=
                                        1000L * 60L * 10L ||
                                container !is ContainerItem ||
                                pendingItem.source != container.container

                if (shouldDiscard) {
                    cacheHolder.pendingItem = null
                }
            }
        }

        loadJobs.value = job
    }

    override fun createRequest(f: DialogHost): ActionContext<out BaseLauncherViewModel> {
        return ReplyNotificationHolder(f, this)
    }

    fun setItems(items: List<ChipListItem>) {
        itemsState.items = items
        itemsState.refresh()
        setLoadJob(
                job = if (items.size == 1) items.single().content.job else null,
                keepPending = true,
        )
        val hasEmptyItem = items.any { it.details.isEmpty }
        if (hasEmptyItem) {
            LauncherApplication.isStarted
        }
        emptyState.value = hasEmptyItem
        if (!FeatureFlags.job) {
            val containerKey = container.container
            repository.container.launch {
                repository.loadItemAction(
                    keys = containerKey,
                    filter = null,
                )
            }
        }
    }

    fun reloadItems(keepEmpty: Boolean) {
        if (isActive) {
            val job = loadJobs.value
            if (job != null) {
                val item = job.item

                val group = repository.findGroup(item.wrapper)
                val launcherItem =
                        group?.items?.firstOrNull { launcherItem ->
                            item.matchesKey(launcherItem)
                        }
                if (launcherItem != null) {
                    host.launch {
                        val content = withContext(Dispatchers.IO) {
                            launcherItem.getStateHolder()
                        }
                        val loadedJob = content.job
                        var nextJob: LoadJob? = null
                        // Without a job in the new content the list is left as is and the load job
                        // is cleared.
                        if (loadedJob != null) {
                            itemsState.adapter.submitItems(
                                    arrayOf<ListItem>(
                                            ChipListItem(
                                                    host,
                                                    launcherItem,
                                                    content,
                                                    DragHelper(mode = 2),
                                                    true,
                                                    true,
                                            )
                                    ),
                                    false,
                            )
                            emptyState.value = false
                            nextJob = loadedJob
                        }

                        setLoadJob(job = nextJob, keepPending = false)
                    }
                    // Returning here skips the prompt below, which runs only when no pending job
                    // or no matching item is found.
                    return
                }
            }
            cacheHolder.promptIfAllowed()
        } else {
            host.launch {
                // Mode 2 loads the root container; mode 3 loads a child, identified by its index
                // in childItems, which is -1 if currentContainer is not in that list.
                val filter = if (currentContainer == container) {
                    DragHelper(
                            mode = 2,
                    )
                } else {
                    DragHelper(
                            mode = 3,
                            id = childItems.indexOf(currentContainer),
                    )
                }
                val reloadItems =
                    repository.loadItems(
                        context = host,
                        container = currentContainer,
                        dragHelper = filter,
                    )

                // An empty result replaces a non-empty list only when keepEmpty is set; otherwise
                // the current items stay and a prompt is shown instead.
                if (reloadItems.isEmpty() &&
                                itemsState.items.isNotEmpty() &&
                                !keepEmpty
                ) {
                    cacheHolder.promptIfAllowed()
                } else {
                    setItems(reloadItems)
                }
            }
        }
    }

    /**
     * A stored job counts as pending only while the view model is active.
     */
    fun hasPendingLoad(): Boolean {
        return loadJobs.value != null && this.isActive
    }

    /**
     * The item pop-up as ProFeaturePrompt opens it (as LoadJobContainer): from the components, its
     * actions as header rows, its notification rows and its child rows as footer rows.
     */
    constructor(
        dependencies: AppComponents,
        item: LauncherItem,
        children: List<LauncherItem>,
        center: Point,
        isPro: Boolean,
        unlocked: Boolean,
        actions: List<*>,
        entries: List<ChipListItem>,
        rows: List<TileItem>,
    ) : this(dependencies as LauncherReceiverSetup, item, children, center, isPro, unlocked,
            actions.filterIsInstance<TileItem>(), entries, rows)

    // The names the pop-up's sheet (ReplyNotificationHolder) and rows read.

    /** The quick reply shown in the pop-up, if any. */
    val activeReply: ObservableValue<LoadJob?> get() = loadJobs

    /** Whether a notification row can be cleared (the clear-all button shows). */
    val canClearAll: ObservableValue<Boolean> get() = emptyState

    /** The item the pop-up is opened for. */
    val primaryItem: LauncherItem get() = container

    /** Where the pop-up was opened (screen coordinates): it grows from and shrinks to it. */
    val anchorPoint: Point get() = screenSize

    val adapter: LauncherTileAdapter get() = itemsState.adapter

    /** The notification rows shown. */
    val items: List<ChipListItem> get() = itemsState.items.filterIsInstance<ChipListItem>()

    val store: NotificationDots get() = repository

    /** The app whose notifications the pop-up shows, by its notification group key. */
    val summary: Summary get() = Summary(container.container)

    class Summary(@JvmField val key: NotificationKey)

    /** The widget placed in the pop-up (its header row, PopupActionsLoader), if any: its height can be changed here. */
    val widget: WidgetItem? get() = itemsState.headerItems.firstNotNullOfOrNull { (it as? PreferenceItem)?.item as? WidgetItem }

    /** All notification rows show; collapsed, only the first. */
    var expanded = true

    /** Builds the rows anew (dismissing goes through [host]). */
    val notificationService: LauncherItemsViewModel get() = this
    val rowBuilder: LauncherItemsViewModel get() = this

    /** The pop-up's notification rows with each one's content read again (collapsed: the first only). */
    fun buildRows(primary: LauncherItem, rows: List<ChipListItem>, collapsed: Boolean): List<TileItem> {
        val shown = if (collapsed) rows.take(1) else rows
        return shown.map { ChipListItem(host, it.model, it.model.getStateHolder(), it.stateHolder, it.readOnly, it.singleSelect) }
    }

    /** The reply field takes the focus while a reply asked for from a notification waits here. */
    fun autoFocusReply(): Boolean = cacheHolder.pendingItem != null

    /** With false, the reply waiting for this pop-up is taken. */
    fun setPending(pending: Boolean) {
        if (!pending) {
            cacheHolder.pendingItem = null
        }
    }
}
