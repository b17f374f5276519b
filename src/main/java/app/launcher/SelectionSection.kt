/*
 * Runs a launcher page where the user picks items for a data source. The page keeps an ordered
 * list of selected items, rebuilds its rows from that list off the main thread, and keeps the list
 * in step with session and item-change callbacks. A tap arrives in onChanged, which may first wait
 * for shortcut access or a confirmation. It then calls setSelected, which refreshes the matching
 * rows, edits the list and calls requestRefresh to push the toolbar count and relaunch the job.
 * The job's performWork runs loadSections and stores the new entries, sections and pageOffset.
 * Subclasses narrow the page through isSelectable, sortItems, groupItems and the two build hooks.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * The superclass gets an int array holding the source's kind only when mode is 0, followed by 9:
 * mode 0 with kind 3 gives [3, 9], and mode 1 gives [9]. showAdvanced defaults to true for any
 * mode other than 0.
 */
abstract class SelectionSection(
    appComponents: AppComponents,
    val dataSource: FlashItem,
    val isReorderable: Boolean = true,
    val showShortcuts: Boolean = true,
    val showFolders: Boolean = true,
    showAdvanced: Boolean = dataSource.mode != 0
) : JobBackedRequest(
    appComponents,
    LauncherScreen.EDIT_FEED,
    listOfNotNull(dataSource.kind.takeIf { dataSource.mode == 0 }, 9).toIntArray(),
    showAdvanced
), SuggestionListener {
    open val enabled = true
    // Depends only on the data source's type, and the init block then forbids reordering for it.
    val isSingleSelection = dataSource is SingleSelectionSource
    // Rows carry a SelectionState, and onChanged and setSelected act only on rows whose state is
    // this one, so rows built with another state (addItemForGroup) are kept apart.
    val selectionState = SelectionState(isSingleSelection)
    // Order matters: loadSections lists the selected rows in this order, and canMove swaps entries
    // here as the user drags.
    val selectedItems = mutableListOf<LauncherItem>()

    var icon: Drawable? = ResourceDrawable(appComponents.context, R.drawable.ic_done_24dp)

    /** The floating button shows [icon]. */
    override fun createDrawable(): Drawable? = icon
    // Extra entries placed right after the title row; createUiState also checks whether the first
    // of them is a TopEntry.
    open val items: List<ListEntry> = emptyList()
    // Set by performWork to the number of selectable items found in the last build.
    var pageOffset = 0
    // When true, hidden apps are listed as selectable rows; when false, only the hideAppsItem
    // action is offered in their place.
    @JvmField var isExpandable = false
    /** Set once the page is closed and its selection saved. */
    var isClosed = false

    /** Builds the rows again from the current selection. */
    fun reloadSelection() = launchJob()

    /** The selection changed: the toolbar's count (while this page shows) and the rows follow it. */
    fun requestRefresh() {
        // The toolbar state is rebuilt only while this page is visible, but the rows are rebuilt
        // in either case.
        if (registry.isVisible(this)) session.systemEventReceiver.searchField.value = createUiState()
        launchJob()
    }

    /** Builds the rows again (after the hidden apps were expanded). */
    fun updateContent() = launchJob()

    val selectionHeader = HeaderItem(
        appComponents.context.getDrawable(R.drawable.ic_done_24dp),
        appComponents.context.getString(R.string.section_current_selection)
    )

    val suggestionsHeader = HeaderItem(
        appComponents.context.getDrawable(R.drawable.ic_suggestion),
        appComponents.context.getString(R.string.add_favorites_suggestions_title)
    )

    val advancedHeader = HeaderItem(
        appComponents.context.getDrawable(R.drawable.ic_add_24dp),
        appComponents.context.getString(R.string.pref_advanced)
    )

    val blacklistHeader = HeaderItem(
        appComponents.context.getDrawable(R.drawable.ic_eye_crossed_24dp),
        appComponents.context.getString(R.string.category_blacklist)
    )

    val shortcutsHeader = HeaderItem(
        appComponents.context.getDrawable(R.drawable.ic_link_diagonal),
        appComponents.context.getString(R.string.category_shortcuts)
    )

    // Offered at the end of the page only when the shortcut section finds no shortcuts to show.
    val addShortcutItem = ActionItem(
        appComponents, R.string.pref_add_shortcut,
        icon = R.drawable.ic_link_diagonal,
        action = { _, components, _, _, _ -> components.shortcutPinner.checkDefaultLauncher(AddShortcutAction(this, components)) },
        parent = advancedHeader
    )

    // Appended after the shortcut rows when at least one shortcut is listed.
    val moreShortcutsItem = ActionItem(
        appComponents, R.string.app_options_select_more_shortcuts,
        icon = R.drawable.ic_expand_more_24dp,
        action = { _, components, _, _, _ -> components.shortcutPinner.checkDefaultLauncher(MoreShortcutsAction(SelectionFlagHolder(this), components)) },
        parent = shortcutsHeader, parentCount = 28
    )

    val createFolderItem = ActionItem(
        appComponents, R.string.pop_up_folder_create,
        icon = R.drawable.ic_folder_create_24dp,
        action = { _, components, _, _, _ ->
            if (components.promotion.isProEnabled().isAvailable) {
                // Folders are a pro feature: with pro the folder is made at once, without it the pro
                // sheet shows and the folder is made once pro is granted.
                this.components.launch(block = CreateFolderRun(this, null))
            } else {
                components.iconPackManager.launchDeferred(true, CreateFolderCallback(this, components))
            }
        },
        parent = advancedHeader
    )

    // Takes the place of the hidden-app rows while isExpandable is false.
    val hideAppsItem = ActionItem(
        appComponents, R.string.hide_apps_select,
        icon = R.drawable.ic_eye_crossed_24dp,
        action = { _, components, _, _, _ -> components.launch(block = HideAppsRun(this, null)) },
        parent = advancedHeader
    )

    // check throws IllegalStateException at construction, so a bad pairing of source and flag
    // fails before any row is built.
    init {
        // A single-selection source cannot be reordered.
        check(!isSingleSelection || !isReorderable)
    }

    override fun onButtonClick(view: View?) {
        toggleShortcuts()
    }

    /** The done button: the editing ends and the page closes (its selection is saved on close, see onClose). */
    fun toggleShortcuts() {
        host.back()
    }

    // Default accepts everything. loadSections applies it as a filter to each group it lists, so
    // one override narrows every section.
    open fun isSelectable(item: LauncherItem): Boolean {
        return true
    }

    // Returning null skips the grouped block; a pair supplies the items and the header they are
    // listed under.
    open fun groupItems(items: List<LauncherItem>): Pair<List<LauncherItem>, ItemMatcher>? {
        return null
    }

    // Works on a copy, sorts it alphabetically and keeps the first 10, so 25 apps give the 10 that
    // come first; these feed the suggestions.
    open fun sortItems(items: List<LauncherItem>): List<LauncherItem> {
        val suggestions = ArrayList(items)
        suggestions.sortWith(LauncherItem.alphabeticalComparator)
        return suggestions.take(10)
    }

    // The build runs first and the results are stored after, so entries and sectionsCache always
    // come from the same build.
    override suspend fun performWork() {
        val (adapterItems, newPageOffset) = loadSections()
        entries = adapterItems.entries
        sectionsCache = adapterItems.sections()
        pageOffset = newPageOffset
    }

    // Nothing happens while the page is closed or an update is still in progress. Only changes to
    // this page's own data source edit the selection, but any finished update triggers a rebuild.
    override fun onSessionsUpdated(
            item: FlashItem,
            groupHeader: List<LauncherItem>,
            sessions: List<LauncherItem>,
            added: Collection<LauncherItem>,
            removed: Collection<LauncherItem>,
            isInProgress: Boolean
    ) {
        if (isClosed || isInProgress) {
            return
        }
        if (item == dataSource) {
            if (added.isNotEmpty()) {
                selectedItems.addAll(added)
            }
            if (removed.isNotEmpty()) {
                selectedItems.removeAll(removed)
            }
        }
        if (!isInProgress) {
            reloadSelection()
        }
    }

    override fun onItemsChanged(current: List<LauncherItem>, changed: List<LauncherItem>, removed: List<LauncherItem>) {
        if (isClosed) {
            return
        }
        // Selected items equal to a changed item are replaced by the changed instance, so the rows
        // show its new data while keeping their place in the order.
        if (changed.isNotEmpty()) {
            for (i in selectedItems.indices) {
                val item = selectedItems[i]
                val existing = changed.firstOrNull { it == item }
                if (existing != null) {
                    selectedItems[i] = existing
                }
            }
        }
        if (removed.isNotEmpty()) {
            selectedItems.removeAll(removed)
        }
        reloadSelection()
    }

    // Only rows that wrap an item (RefreshableItem) can move, and only when both items are
    // selected. For example, dragging row 3 onto row 4 whose items sit at selection indexes 0 and
    // 1 swaps both the rows and those two items, so the new order is kept.
    override fun canMove(fromPosition: Int, toPosition: Int): Boolean {
        if (!isReorderable) {
            return false
        }
        // The selectable rows (SelectionRow) are the ones moved, each by its item.
        val item1 = entries[fromPosition] as? RefreshableItem ?: return false
        val item2 = entries[toPosition] as? RefreshableItem ?: return false
        val indexOf1 = selectedItems.indexOf(item1.item())
        val indexOf2 = selectedItems.indexOf(item2.item())
        if (selectedItems.contains(item1.item()) && selectedItems.contains(item2.item())) {
            Collections.swap(entries, fromPosition, toPosition)
            Collections.swap(selectedItems, indexOf1, indexOf2)
            host.adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }
        return false
    }

    // Changes reported for another SelectionState are ignored here.
    override fun onChanged(item: LauncherItem, selected: Boolean, state: SelectionState) {
        if (state != selectionState) {
            return
        }
        // A newly selected deep shortcut (kind 0) is applied once the launcher may read shortcuts
        // (checkDefaultLauncher), instead of straight away. Deselecting a shortcut waits for its
        // confirmation (askConfirmation), so a declined confirmation leaves the selection unchanged.
        if (selected && item is ShortcutItem && item.kind == 0) {
            components.shortcutPinner.checkDefaultLauncher { setSelected(item, selected, state); Unit.INSTANCE }
        } else if (!selected && item is ShortcutItem) {
            components.launch {
                if (item.askConfirmation(components, false)) {
                    setSelected(item, selected, state)
                }
            }
        } else {
            setSelected(item, selected, state)
        }
    }

    // Every row showing the item under the same state is refreshed and redrawn with payload 1.
    // Selecting in single mode first clears the list, so with A selected, picking B leaves [B].
    // Deselecting in single mode leaves the list as it is. requestRefresh runs only when the list
    // actually changed.
    fun setSelected(item: LauncherItem, selected: Boolean, state: SelectionState) {
        for (i in entries.indices) {
            val existing = entries[i]
            if (existing is RefreshableItem && existing.item() == item) {
                if (existing.state() == state) {
                    existing.refresh()
                    host.adapter.notifyItemChanged(i, 1)
                }
            }
        }
        if (selected) {
            if (isSingleSelection) {
                selectedItems.clear()
            }
            if (!selectedItems.contains(item)) {
                selectedItems.add(item)
                requestRefresh()
            }
        } else if (!isSingleSelection && selectedItems.remove(item)) {
            requestRefresh()
        }
    }

    // Closing first marks the page closed, so the session and item callbacks return early from
    // then on. It then passes the selected items to the data source with false before the
    // superclass closes.
    override fun onClose() {
        isClosed = true
        isClosed = true
        dataSource.removeItems(selectedItems, false)
        super.onClose()
    }

    // The selection is reset to the data source's current items, so the next build starts from
    // them.
    override fun onStop() {
        super.onStop()
        selectedItems.clear()
        selectedItems.addAll(dataSource.items)
    }

    // Two pages count as equal only if the superclass agrees and they edit the same data source;
    // hashCode mixes in the same source to match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionSection) return false
        if (!super.equals(other)) return false
        return dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }

    // Receives the trailing action entries (folder, shortcut and hidden-app actions) before they
    // are appended, so an override can add or remove some.
    open fun onSectionsBuilt(sections: MutableList<ListEntry>) {

    }

    // Called after the title and extra entries and before the selected rows, with the union of
    // source items and sorted suggestions.
    open fun onItemsBuilt(builder: SectionBuilder, items: List<LauncherItem>) {

    }

    // The count in the toolbar text comes from the plural resource for the current selection size,
    // for example "3" with size 3. The badge is 1 only when the first extra entry is a TopEntry.
    override fun createUiState(): PreviewItem {
        val size = selectedItems.size
        val resources = components.context.resources
        val quantityString = resources.getQuantityString(R.plurals.select_apps, size, size)
        val badge = if (items.firstOrNull() is TopEntry) 1 else null
        return PreviewItem(quantityString, false, badge, 2)
    }

    // By default the row is selected if the item is in the list and is grouped under its own sort
    // key. The id is composed from the item and the priority, and callers pass a different
    // priority per section: 1 for selected and suggested rows, 2 for folders and shortcuts, 0
    // otherwise.
    fun addItem(
        builder: SectionBuilder,
        item: LauncherItem,
        priority: Int = 0,
        parent: ItemMatcher = item.sortKey,
        matchParent: Boolean = false,
        state: SelectionState = selectionState,
        selected: Boolean = selectedItems.contains(item)
    ) {
        val id = IdCounter.composeId(item, priority)
        builder.addItem(SelectionRow(components, item, this, selected, id, parent, state, matchParent))
    }

    /** A selectable row of [item] under [group], checked by [selectionFlag] (a widget group's rows: WidgetPickerGroup). */
    fun SectionBuilder.addItemForGroup(item: LauncherItem, priority: Int, group: ItemMatcher, selectionFlag: SelectionState, selected: Boolean) =
        addItem(this, item, priority, group, false, selectionFlag, selected)

    private suspend fun loadSections(): Pair<SectionBuilder, Int> {
        // These snapshots are taken before switching to the IO dispatcher, so the build works from
        // fixed copies while the live list may change.
        val selected = ArrayList(selectedItems)
        val currentItems = ArrayList(items)
        var apps = components.appModel.apps
        val dataSourceItems = dataSource.items
        // Selected items first, then suggestions, grouped and selectable items, then the folder,
        // shortcut and hidden-app sections.
        return withContext(Dispatchers.IO) {
            // An enabled page lists the visible apps; otherwise it lists every item from appInfos.
            val uiSelectionItems = if (enabled) apps.visibleItems() else components.appInfos.getAllItems()
            val selectableItems = uiSelectionItems.filter { isSelectable(it) }
            val sortedSelectableItems = sortItems(selectableItems)
            // Joining a set with the list removes duplicates: source [A, B] and suggestions [B, C]
            // give A, B and C.
            val selectedGroupItems = (dataSourceItems.toMutableSet() + sortedSelectableItems)
                .filter { isSelectable(it) }
            // Suggestions are those joined items not already selected.
            val suggestedItems = selectedGroupItems
                .filter { !selected.contains(it) }
            val numItems = selectableItems.size + suggestedItems.size + 2
            val builder = SectionBuilder(components, numItems)
            builder.addItem(
                TitleItem(components, components.padding.topPadding)
            )
            for (currentItem in currentItems) {
                builder.addItem(currentItem)
            }
            onItemsBuilt(builder, selectedGroupItems)
            // Selected rows are matched to their header only on reorderable pages.
            for (selectedItem in selected) {
                addItem(
                    builder, selectedItem,
                    priority = 1,
                    parent = selectionHeader,
                    matchParent = isReorderable
                )
            }
            for (suggestedItem in suggestedItems) {
                addItem(builder, suggestedItem, priority = 1, parent = suggestionsHeader)
            }
            val pagedItems = groupItems(selectableItems)
            if (pagedItems != null) {
                val (pagedSelectableItems, matcher) = pagedItems
                // Grouped rows leave out anything already shown as a suggestion or a selected row.
                val chunk = pagedSelectableItems
                    .filter { isSelectable(it) }
                    .filter { !suggestedItems.contains(it) }
                    .filter { !selected.contains(it) }
                for (item in chunk) {
                    addItem(builder, item, parent = matcher)
                }
            }
            // Every selectable item is listed once more under its own sort key, including items
            // already shown above.
            for (item in selectableItems) {
                addItem(builder, item)
            }
            val items = mutableListOf<ListEntry>()
            if (showFolders) {
                val foldersHeader = components.headers.folders
                // Folder rows come from the source's internal-type shortcuts, and the
                // create-folder action is queued after them.
                for (item in dataSourceItems) {
                    if (item is ShortcutItem && item.isInternalType()) {
                        addItem(
                            builder, item,
                            priority = 2, parent = foldersHeader
                        )
                    }
                }
                items.add(createFolderItem)
            }
            if (showShortcuts) {
                val shortcutItems = mutableListOf<LauncherItem>()
                // Each app contributes up to 3 local shortcuts, and external shortcut items are
                // taken as they are. After removing duplicates and filtering, at most 8 remain, so
                // 4 apps with 3 shortcuts each give 12 and are cut to 8.
                for (appInfoItem in selectedGroupItems.sortedWith(LauncherItem.alphabeticalComparator)) {
                    if (appInfoItem is AppInfoItem) {
                        val shortcuts = components.shortcutPinner.loadShortcuts(components, appInfoItem, localOnly = true).take(3)
                        shortcutItems.addAll(shortcuts)
                    } else if (appInfoItem is ShortcutItem && !appInfoItem.isInternalType()) {
                        shortcutItems.add(appInfoItem)
                    }
                }
                val filteredShortcuts = shortcutItems
                    .toMutableSet()
                    .filter { isSelectable(it) }
                    .take(8)
                if (filteredShortcuts.isNotEmpty()) {
                    for (shortcut in filteredShortcuts) {
                        addItem(
                            builder, shortcut,
                            priority = 2,
                            parent = shortcutsHeader
                        )
                    }
                    builder.addItem(moreShortcutsItem)
                } else {
                    items.add(addShortcutItem)
                }
            }
            // Hidden apps are considered only on an enabled page that has any.
            val blacklist = components.appModel.apps.hiddenItems()
            if (blacklist.isNotEmpty() && enabled) {
                if (isExpandable) {
                    val blacklistItems = blacklist.filter { isSelectable(it) }
                    for (item in blacklistItems) {
                        addItem(
                            builder, item,
                            parent = blacklistHeader
                        )
                    }
                } else {
                    items.add(hideAppsItem)
                }
            }
            // The action entries go in after all item rows, so they always end the page.
            onSectionsBuilt(items)
            for (item in items) {
                builder.addItem(item)
            }
            // The second value becomes pageOffset in performWork.
            Pair(builder, selectableItems.size)
        }
    }

    companion object
}
