/*
 * Builds a selectable list of app widgets for the section tied to hostScreen. loadWidgets gathers
 * packages from getCachedWidgets plus the current widget's container, then loads their widget
 * entries on the IO dispatcher. updateSelectedWidget matches the host's size against each entry's
 * sizeMode to pick the selection. onItemsBuilt and onSectionsBuilt render from that state, and
 * onChanged turns a pick into a reset or an addWidget call. onStart registers the group with the
 * widget host and onStop removes it.
 */
package app.launcher

import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.LauncherAppWidgetHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class WidgetPickerGroup(val context: LauncherReceiverSetup, flashItem: FlashItem, @JvmField val hostScreen: DeferredResult,
        expandable: Boolean = true, groupable: Boolean = true, sortable: Boolean = true)
    : SelectionSection(context, flashItem, expandable, groupable, sortable, true), LauncherAppWidgetHost.OnboardingScope {

    private var widgets: List<WidgetEntry> = listOf()
    /**
     * Stays null until updateSelectedWidget first runs; after that it holds either a loaded widget
     * or emptyItem.
     */
    private var selectedWidget: LauncherItem? = null

    private val emptyItem = ActionItem(context, R.string.no_widget, icon = R.drawable.ic_block_white_24dp,
        options = NoWidgetClick, indent = 0)
    private val selectWidgetHeader =
        HeaderItem(context.context.getDrawable(R.drawable.ic_widget_small_24dp), context.context.getString(R.string.app_options_select_widget))
    private val selectWidgetItem = ClickableItem(context, R.string.app_options_select_widget,
        icon = R.drawable.ic_widget_24dp, options = SelectWidgetClick(this), header = sectionHeader)
    private val moreWidgetsItem = ClickableItem(context, R.string.app_options_select_more_widgets,
        icon = R.drawable.ic_expand_more_24dp, options = MoreWidgetsClick(this), header = selectWidgetHeader, indent = 28)

    private val widgetManager = context.widgetManager
    /**
     * All picker entries share this flag, and onChanged uses it to ignore changes from other
     * groups.
     */
    private val pickerState = SelectionFlag(true)

    /**
     * Passing false reloads the list but keeps the current selection instead of re-deriving it.
     */
    override fun onWidgetHostReset() {
        loadWidgets(false)
    }

    override fun onSessionsUpdated(flashItem: FlashItem, itemsToAdd: List<LauncherItem>, itemsToRemove: List<LauncherItem>,
                              updatedBefore: Collection<LauncherItem>, updatedAfter: Collection<LauncherItem>, shouldUpdate: Boolean) {
        // Updates for the host screen re-derive the selection and relaunch the job; all other
        // updates go to the default handling.
        if (flashItem == hostScreen) {
            updateSelectedWidget()
            launchJob()
        } else super.onSessionsUpdated(flashItem, itemsToAdd, itemsToRemove, updatedBefore, updatedAfter, shouldUpdate)
    }

    override fun onItemsBuilt(v: SectionBuilder, items: List<LauncherItem>) {
        if (!widgetManager.isAvailable) return
        val selected = selectedWidget
        // With no widgets and nothing selected, no rows are added, and onSectionsBuilt puts
        // selectWidgetItem at the top instead.
        if (widgets.isEmpty() && selected == emptyItem) return
        v.addItemForGroup(emptyItem, 2, group = selectWidgetHeader, selectionFlag = pickerState, selected = emptyItem == selected)
        var count = 0
        if (selected != null && selected != emptyItem) {
            v.addItemForGroup(selected, 2, group = selectWidgetHeader, selectionFlag = pickerState, selected = true)
            count++
        }
        // at most eight widgets are listed before the "more" entry
        for (widget in widgets) {
            if (widget != selected) {
                v.addItemForGroup(widget, 2, group = selectWidgetHeader, selectionFlag = pickerState, selected = false)
                count++
            }
            // The selected row counts toward the limit, so with a selection only 7 other widgets
            // follow it.
            if (count >= 8) break
        }
        v.addItem(moreWidgetsItem)
    }

    override fun onStart() {
        super.onStart()
        // Registers this group in the host's widgets collection; onStop removes it, so the two
        // calls must stay paired.
        widgetManager.widgetHost.widgets.add(this)
        loadWidgets()
    }

    fun getWidgetState() = hostScreen.getAppWidgetItem()

    override fun onStop() {
        super.onStop()
        widgetManager.widgetHost.widgets -= this
    }

    /**
     * By default no packages are listed, so only the current widget's container gets searched.
     */
    open fun getCachedWidgets(): List<AppEntry> = emptyList()

    override fun onSectionsBuilt(sections: MutableList<Section>) {
        if (widgets.isEmpty() && selectedWidget == emptyItem) {
            sections.add(0, selectWidgetItem)
        }
    }

    fun loadWidgets(reload: Boolean = true) {
        scope.launch {
            if (!widgetManager.isAvailable) return@launch
            // Copied into a new list so the container can be appended without changing the
            // returned list.
            val packages = ArrayList(getCachedWidgets())
            // the app of the current widget is always searched as well
            getWidgetState()?.container?.let {
                if (!packages.contains(it)) {
                    packages.add(it)
                }
            }
            // Widget lookup runs on IO; the result is assigned after the coroutine resumes in its
            // scope.
            widgets = withContext(Dispatchers.IO) {
                packages.flatMap { widgetManager.getWidgetItems(context, it, false) }
            }
            if (reload) {
                updateSelectedWidget()
            }
            launchJob()
        }
    }

    override fun onChanged(item: LauncherItem, mainSelection: Boolean, selectionFlag: SelectionFlag) {
        super.onChanged(item, mainSelection, selectionFlag)
        if (selectionFlag != pickerState) return
        when (item) {
            emptyItem -> getWidgetState()?.resetJob(context)
            is WidgetEntry -> {
                val stateItem = getWidgetState()
                // Choosing an entry whose sizeMode already equals the state's size adds nothing; a
                // null state always differs unless sizeMode is null.
                if (stateItem?.size != item.sizeMode) {
                    context.launch {
                        val result = widgetManager.addWidget(context, item, hostScreen)
                        "new widget: $result"
                    }
                }
            }
            else -> throw SwitchCaseException(item.kind)
        }
    }

    fun updateSelectedWidget() {
        val state = getWidgetState()
        // Takes the first widget whose sizeMode equals the state's size, and falls back to
        // emptyItem when none matches.
        selectedWidget = widgets.find { state?.size == it.sizeMode } ?: emptyItem
    }

    companion object
}
