/*
 * Builds the widget picker page and the small adapters its rows and groups use. ScopeLauncher
 * loads widget entries on the IO dispatcher, groups them by app, and rebuilds all rows whenever an
 * app row is tapped. Picking a widget hands it to the widget manager for the target node and
 * leaves the page. The type aliases and extension members give picker, group and placement code
 * shorter names for existing fields and calls. The ActionItem helpers build the action rows of a
 * widget group.
 */
package app.launcher

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The names the widget group of an item's pop-up editor (WidgetPickerGroup) reads its page by. */
typealias SelectionFlag = SelectionState
typealias Section = ListEntry
typealias AppEntry = NotificationKey

/**
 * The five arguments are the item, the setup, the view, the click source and the extras.
 * NoWidgetClick and ClickableItem implement it.
 */
typealias ItemAction = FiveArgFunction<Any?, LauncherReceiverSetup, View?, ClickSource?, Bundle?, Any?>

/**
 * A selectable action entry (an [ActionItem], a launcher item, so a group can list it among its
 * widgets): label [titleRes], icon [icon], [options] run when it is launched as an item. [indent]
 * is the row indent the group asks for; selection rows have none.
 */
@Suppress("UNUSED_PARAMETER")
fun ActionItem(components: LauncherReceiverSetup, titleRes: Int, icon: Int, options: ItemAction?, indent: Int): ActionItem =
    ActionItem(components, titleRes, null, icon, null, options, 0, false, false, 4 or 16)

/** An action row of a widget group: [options] (item, setup, view, source, extras) runs on a tap; shown under [header], indented by [indent]. */
fun ClickableItem(components: LauncherReceiverSetup, titleRes: Int, icon: Int, options: Function5<Any?, Any?, Any?, Any?, Any?, Any?>, header: ItemMatcher?, indent: Int = 0) =
    ActionItem(components, titleRes, icon = icon, action = ItemAction { item, setup, view, source, extras -> options(item, setup, view, source, extras) },
        parent = header, parentCount = indent)

/**
 * The "no widget" entry's own action: the entry is a selection row of its group, whose choice the
 * group handles (the widget removed), so launched as an item it does nothing more.
 */
object NoWidgetClick : ItemAction {
    override fun invoke(item: Any?, setup: LauncherReceiverSetup, view: View?, source: ClickSource?, extras: Bundle?): Any? = Unit.INSTANCE
}

/**
 * The header the group's first entry goes under when it lists no widget: the page's action
 * section, whose rows (onSectionsBuilt) follow it (a header's rows must stand together).
 */
val SelectionSection.sectionHeader: HeaderItem get() = advancedHeader

/** The group's "select widget" and "more widgets" entries: ViewEventLambda (the widget list for the group's node). */
typealias MoreWidgetsClick = ViewEventLambda
typealias SelectWidgetClick = ViewEventLambda

/**
 * The widget picker page (over the home list): the apps that offer widgets, each an [AppListItem]
 * row with its count; tapping one shows its widgets under it ([selectedItem]), and the widget
 * picked goes into [node] (WidgetManager.addWidget, which asks before replacing and keeps pop-up
 * widgets behind their gate), then the page closes. [replace] is passed to the provider filter as
 * the widget list of a replacement.
 */
class ScopeLauncher(private val setup: LauncherReceiverSetup, private val node: DeferredResult, private val replace: Boolean) :
    JobBackedRequest(setup, LauncherScreen.WIDGET_PREVIEW) {
    val packageManager: PackageManager = setup.context.packageManager
    val normalizer = IndexKeyBuilder(setup)
    /**
     * This is the app whose widgets are expanded; null expands none. performWork compares each
     * app's key with it, so setting it and then calling notifySelectionChanged opens that app.
     * Only one app can be open, since a single value is held.
     */
    var selectedItem: NotificationKey? = null
    /**
     * One icon loader is shared by every AppListItem row of the page.
     */
    private val iconLoader = setup.iconManager.createIconLoader()
    /**
     * Built once, so createUiState hands back the same title object on every call.
     */
    private val title = PreviewItem(setup.context.getText(R.string.app_options_select_more_widgets), false, null, 1)

    override fun createUiState(): PreviewItem = title

    /** An app row was tapped: the rows are built again with its widgets shown (or hidden). */
    fun notifySelectionChanged() = startWork()

    /**
     * The entry load and row building run on the IO dispatcher. children and sections are assigned
     * only after withContext returns, so both change together from one finished build.
     */
    override suspend fun performWork() {
        val builder = withContext(Dispatchers.IO) {
            // Apps (package and user) by label, each with the app its providers come from.
            val apps = setup.widgetManager.getWidgetItems(setup, null, replace).groupBy { it.container }.map { (key, widgets) ->
                Triple(key, widgets, widgets.first().providerInfo.providerInfo.applicationInfo)
            }.sortedBy { it.third.loadLabel(packageManager).toString() }
            SectionBuilder(setup, apps.size + 1).also { sb ->
                sb.addItem(TitleItem(setup, setup.padding.topPadding))
                // For example, with apps A and B and B selected, the rows are the title, A, B,
                // then B's widgets from smallest to largest area.
                for ((key, widgets, info) in apps) {
                    val row = AppListItem(setup, this@ScopeLauncher, key, widgets, info, iconLoader)
                    sb.addItem(row)
                    // key is the group's container, the same type selectedItem holds, so plain
                    // equality decides which app expands.
                    if (key == selectedItem) {
                        for (widget in widgets.sorted()) {
                            // Each widget row takes its app row's matcher, so it falls into that
                            // app's section. Its callback picks the widget captured in this loop
                            // pass.
                            sb.addItem(WidgetPreviewItem(setup, widget, Callback<WidgetPreviewItem, kotlin.Unit> { pick(widget) }, row.matcher))
                        }
                    }
                }
            }
        }
        children = builder.items
        sections = builder.sections
    }

    /**
     * The add is launched on the setup rather than awaited, so back() closes the page at once
     * without waiting for the widget to be added.
     */
    private fun pick(widget: WidgetEntry) {
        setup.launch { setup.widgetManager.addWidget(setup, widget, node) }
        setup.profileManager.back()
    }

    companion object {
        /**
         * When bit 4 of mask is set, replace is forced to false; otherwise the given value is
         * kept. For example, mask 4 gives false, while mask 0 with replace true stays true.
         */
        fun launchWithDefaults(companion: Companion, setup: LauncherReceiverSetup, node: DeferredResult, replace: Boolean, mask: Int) =
            companion.launch(setup, node, if (mask and 4 != 0) false else replace)

        /**
         * Every call pushes a new picker page; replace defaults to false.
         */
        fun launch(setup: LauncherReceiverSetup, node: DeferredResult, replace: Boolean = false) =
            setup.profileManager.navigateTo(ScopeLauncher(setup, node, replace))

        /** Opens the picker for [node] (the home widget row); true once it is the page shown. */
        fun shouldLaunch(setup: LauncherReceiverSetup, node: DeferredResult, replace: Boolean): Boolean {
            // The answer comes from the page that is current after navigating, not from the
            // navigate call itself.
            launch(setup, node, replace)
            return setup.profileManager.getCurrentPage() is ScopeLauncher
        }
    }
}

/**
 * A row showing an item's preview (the picker's widget rows, WidgetPreviewItem): it binds through
 * [bindViewHolder] and falls in the section [getSizeProvider] names (its app's).
 */
abstract class PreviewItemBase(setup: LauncherReceiverSetup, viewType: Int, id: Long) : ListItem(setup, viewType, id) {
    /**
     * Reads the app context's resources on every access rather than keeping them.
     */
    val config: Resources get() = appComponents.context.resources

    abstract fun bindViewHolder(holder: HomeTileAdapter.TileViewHolder)

    override fun bind(holder: HomeTileAdapter.TileViewHolder) = bindViewHolder(holder)

    open fun getSizeProvider(): ItemMatcher? = null

    /**
     * A subclass's matcher, when it gives one, replaces the base variant; null falls back to
     * ListItem's own.
     */
    override fun getVariant(): ItemMatcher = getSizeProvider() ?: super.getVariant()
}

/** The names the picker's rows (AppListItem, WidgetPreviewItem) read on their holder and owner. */
typealias Session = HomeTileAdapter.TileViewHolder

/**
 * title and labelView both return headerView, so setting text through one shows through the other.
 */
val ItemViewHolder2.title: TextView get() = headerView
val ItemViewHolder2.labelView: TextView get() = headerView
val ItemViewHolder2.previewView: ImageView get() = iconView

/** Shows a cached icon (a load still pending for the holder is cancelled). */
fun ItemViewHolder2.setIcon(icon: Drawable) = applyDrawable(icon)

/** Shows the icon its own load made. */
fun ItemViewHolder2.showIcon(icon: Drawable) = showDrawable(icon)

/**
 * Backed by the holder's loadJob, so a row can keep its pending icon load here and have it
 * cancelled when a cached icon is shown.
 */
var ItemViewHolder2.job: Job?
    get() = loadJob
    set(value) {
        loadJob = value
    }

val ListItem.context: Context get() = appComponents.context
/**
 * The setup itself serves as the coroutine scope, the same object pick launches the add on.
 */
val ListItem.coroutineScope: LauncherReceiverSetup get() = appComponents

/**
 * The last two arguments are fixed at false and 4, matching WidgetEntry.createIcon's call.
 */
fun IconLoader.createBadgedDrawableDefault(icon: Drawable, user: UserHandle): Drawable =
    IconLoader.createBadgedDrawableDefault(this, icon, user, false, 4)

/** A label's search key (its letter section, diacritics dropped). */
fun IndexKeyBuilder.normalize(label: CharSequence): String = normalizeKey(label, true)

val WidgetEntry.label: CharSequence get() = typeName

/** The widget's preview image (its icon where it has none) into the row's image. */
fun WidgetEntry.bindPreview(holder: ItemViewHolder2) = loadIcon(holder)

val Resources.metrics: DisplayMetrics get() = displayMetrics

fun dimenPixels(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

/**
 * As coerceIn does, this throws IllegalArgumentException when min is greater than max. For
 * example, 15.clamp(0, 10) gives 10.
 */
fun Int.clamp(min: Int, max: Int): Int = coerceIn(min, max)

/** Widgets can be placed on this device (app widgets from API 26 on). */
val WidgetManager.isAvailable: Boolean get() = FeatureFlags.widgetsEnabled

/** The provider a placed widget shows, as the picker's entries name theirs ([sizeMode]). */
val WidgetItem.size: PackageInfo2 get() = packageInfo

/**
 * Both this and WidgetItem.size are PackageInfo2 values of component and profile, so the two can
 * be compared to match a picker entry with a placed widget.
 */
val WidgetEntry.sizeMode: PackageInfo2 get() = key3

/** The "no widget" choice: the placed widget is taken off its node (its host id and row go). */
fun WidgetItem.resetJob(setup: LauncherReceiverSetup) = setup.widgetManager.removeWidget(this)

/** The menu bundle of a pop-up's row (HeaderDragView's ProviderWrapper): [launcher] is the item whose pop-up it is. */
typealias ProviderWrapper = ActionDetailsBundle

val ActionDetailsBundle.launcher: LauncherItem get() = owner

/** The widget nodes a placed widget is replaced in: the home widget slot ([result]) or an item's pop-up widget node ([load]). */
val LauncherReceiverSetup.shortcutTiles: GridSaver get() = gridSaver

val GridSaver.result: DeferredResult get() = widgetSlot

fun GridSaver.load(item: LauncherItem): DeferredResult = buildRootNode(item)
