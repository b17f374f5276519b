/*
 * Declares the selection pages' row types as type aliases and small classes, chiefly SelectionRow.
 * A SelectionRow keeps its own selected flag and binds label, icon and check mark into a checkable
 * holder. On a tap it asks its listener for the opposite value instead of flipping itself. The
 * action helpers build TitledIconItem rows and coroutine blocks, and CreateFolderCallback waits
 * for pro before creating a folder.
 */
package app.launcher

import kotlinx.coroutines.launch

/** A row of the home list, under the name the selection pages give their extra rows. */
typealias ListEntry = TileItem

/** A grid node that holds one item at most (the widget and button slots): picked from, never reordered. */
typealias SingleSelectionSource = DeferredResult

/**
 * One selection of a selection page (the page's own, the blacklist's, a widget picker's): rows
 * tell their toggles under it, and a page acts only on the toggles of the states it owns.
 */
class SelectionState(val isSingleSelection: Boolean)

/** Told when a selectable row is toggled. */
interface SuggestionListener {
    /**
     * selected is the value being asked for, not yet shown; state tells a page whether the toggle
     * belongs to one of its own selections.
     */
    fun onChanged(item: LauncherItem, selected: Boolean, state: SelectionState)
}

/** A row that shows whether its item is selected under a state, and follows a toggle ([refresh]). */
interface RefreshableItem {
    fun item(): LauncherItem
    fun state(): SelectionState
    /**
     * Brings the row's own mark into line after a toggle the listener accepted.
     */
    fun refresh()
}

/** A row whose check mark is bound alone (HomeTileAdapter payload 1). */
interface CheckableItem {
    /**
     * Lets the adapter rebind only the check mark, without reloading the icon and label.
     */
    fun bindCheckState(holder: HomeTileAdapter.CheckableViewHolder)
}

/** A row that the user may drag to another place, when [movable] is set. */
abstract class MovableItem(setup: LauncherReceiverSetup, flags: Int, itemId: Long, @JvmField val movable: Boolean) :
    TileItem(setup, flags, itemId)

/**
 * The row of a selectable item: its icon and label with a switch (a radio button when only one
 * item may be selected). A tap tells the [listener] the opposite of what the row shows; the page
 * then refreshes the row, which flips its mark. [parent] is the section the row falls in; a
 * [movable] row may be dragged among the rows of its section.
 */
class SelectionRow(
    setup: LauncherReceiverSetup,
    @JvmField val item: LauncherItem,
    @JvmField val listener: SuggestionListener,
    @JvmField var selected: Boolean,
    id: Long,
    @JvmField val parent: ItemMatcher,
    @JvmField val state: SelectionState,
    movable: Boolean
) : MovableItem(setup, 0, id, movable), CheckableItem, RefreshableItem, ItemEntry {

    /**
     * getItem and item return the same item for the two interfaces that ask for it.
     */
    override fun getItem(): LauncherItem = item

    override fun item(): LauncherItem = item

    override fun state(): SelectionState = state

    /**
     * Flips the flag rather than setting a value, so it must run exactly once for each accepted
     * toggle; a second call brings the old mark back.
     */
    override fun refresh() {
        selected = !selected
    }

    /**
     * The two view types keep single-selection and multiple-selection rows in separate holders: 11
     * for single, 10 for multiple.
     */
    override fun getViewType(): Int = if (state.isSingleSelection) 11 else 10

    override fun getVariant(): ItemMatcher = parent

    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        // require throws IllegalArgumentException for any other holder, since the check mark lives
        // only in CheckableViewHolder.
        require(holder is HomeTileAdapter.CheckableViewHolder)
        holder.headerView.text = item.typeName
        item.loadIcon(holder)
        bindCheckState(holder)
    }

    override fun bindCheckState(holder: HomeTileAdapter.CheckableViewHolder) {
        // Shows the row's own flag, so after a tap the mark changes only once refresh has run.
        holder.compoundButton.isChecked = selected
    }

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: android.view.View) {
        // Example: a row showing selected as true reports false; selected itself changes only when
        // refresh runs.
        listener.onChanged(item, !selected, state)
    }

    /**
     * The state is compared by identity, so rows that look alike under different SelectionState
     * objects differ. Because selected is part of the match, a toggled row counts as changed and
     * is rebound.
     */
    override fun isContentSame(other: TileItem): Boolean =
        other is SelectionRow && other.item == item && other.selected == selected && other.state === state

    override fun toString(): String = "SelectionRow($item, $selected)"
}

/** The headline row a selection page may put first (an edit label): the toolbar stays above it. */
typealias TopEntry = ShortcutLabel

/**
 * An action row of a selection page (create a folder, add a shortcut, ...): an [ActionItem] with
 * its label and icon read from [titleRes] and [icon] unless given, run by [action] on a tap, shown
 * in the section [parent] (none: the default section). [parentCount] is passed to the row as its
 * flags, as TitledIconItem takes them.
 */
fun ActionItem(
    components: AppComponents,
    titleRes: Int,
    title: String? = null,
    icon: Int = 0,
    iconDrawable: android.graphics.drawable.Drawable? = null,
    action: FiveArgFunction<Any?, LauncherReceiverSetup, android.view.View?, ClickSource?, android.os.Bundle?, Any?>? = null,
    parent: ItemMatcher? = null,
    parentCount: Int = 0
): TitledIconItem = TitledIconItem(
    components as LauncherReceiverSetup, titleRes, title, icon, iconDrawable, action, parent, parentCount,
    (if (title == null) 4 else 0) or (if (iconDrawable == null) 16 else 0)
)

/** The add-shortcut and more-shortcuts actions of a selection page: open the shortcut picker over it. */
typealias AddShortcutAction = LoadTask
typealias MoreShortcutsAction = WidgetBindTask

/**
 * The hidden-apps action of a selection page: the hidden apps, shown as one action row until
 * then, are listed one by one (the page is expanded) and the rows are built again
 * (EnableFlagContinuation). The second argument is the block's continuation as the page passes it
 * (null: none).
 */
@Suppress("UNCHECKED_CAST")
fun HideAppsRun(section: SelectionSection, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> kotlin.Unit =
    EnableFlagContinuation(SelectionFlagHolder(section), continuation) as suspend kotlinx.coroutines.CoroutineScope.() -> kotlin.Unit

/** The hold on its page ([outer]) of the hidden-apps action (EnableFlagContinuation reads it as FlagHolder, a name the measurement flags' interface has) and of the more-shortcuts action (WidgetBindTask). */
class SelectionFlagHolder(@JvmField val outer: SelectionSection)

/**
 * The create-folder action of a selection page: a new folder is stored in the page's item store and
 * shown in the "folder created" dialog (ShortcutPreviewDialog). The second argument is the block's
 * continuation as the page passes it (null: none).
 */
@Suppress("UNUSED_PARAMETER")
fun CreateFolderRun(section: SelectionSection, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> kotlin.Unit = {
    ShortcutPreviewDialog(section)()
}

/**
 * The create-folder action of a selection page tried without pro (see ProFeaturePrompt.launchDeferred):
 * once the pro state turns on while the page is still open, the folder is made as with pro
 * ([CreateFolderRun]); the callback then stops listening, as it does once the page is closed.
 */
class CreateFolderCallback(
    private val section: SelectionSection,
    private val components: LauncherReceiverSetup
) : ProPurchaseManager.StateListener {
    /**
     * Stops a second folder from being created when the state is reported again before the posted
     * removal runs.
     */
    private var done = false

    override fun onStateChanged(state: PurchaseState) {
        // Cases: not pro with the page open does nothing and keeps listening; pro with the page
        // open creates the folder; a closed page only stops listening.
        if (done || !(state.isPro || section.isClosed)) return
        done = true
        // Taken off after the listeners' loop that told this state.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            components.promotion.stateListeners.remove(this)
        }
        if (!section.isClosed) {
            // Runs the folder creation as a new coroutine on components, with no continuation
            // passed.
            components.launch(block = CreateFolderRun(section, null))
        }
    }
}
