package app.launcher

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import dralalio.launcher.R
import dralalio.launcher.ui.ElasticDragDismissFrameLayout
import dralalio.launcher.ui.MaxLinearLayout
import kotlin.Unit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.NotificationItem

// The item pop-up (LauncherItemsViewModel) and its sheet (ReplyNotificationHolder), under the
// names those two files read.

/** The host a pop-up sheet shows in: the dialog host (the home activity). */
typealias SheetHost = DialogHost

/** The notification dots controller, as the pop-up reads its notifications. */
typealias NotificationDots = NotificationDotsController

/** The app item an item pop-up can be opened for (its notification key is [AppInfoItem.container]). */
typealias ContainerItem = AppInfoItem

/** The loaded content of a pop-up's notification row. */
typealias LoadedContent = ContentStateHolder

/** Runs the pop-up's reveal: shows the root, then focuses the reply field. */
typealias RevealAnimatorListener = FocusAnimatorListener

/**
 * The views of a pop-up sheet over the home activity (the item pop-up's ReplyNotificationHolder):
 * the app components as [app]; closing it runs [onDestroy], which subclasses extend to animate
 * out before handing on here.
 */
abstract class SearchState2<VM : BaseLauncherViewModel>(host: SheetHost, model: VM) :
    ActionContext<VM>(host, model) {

    @JvmField val app: LauncherReceiverSetup = host.presenter

    override fun job() = onDestroy()

    /** The last step of closing: the sheet's work stops. */
    open fun onDestroy() = super.job()

    /** The screen's size changed: the sheet fits its height again. */
    open fun onMaxHeightChanged(metrics: ScreenMetrics) {}

    /** Asks the dialog manager to close the sheet. */
    fun close() {
        dismiss()
    }
}

/**
 * The notification pop-up's views in the home activity (layout notification_popup), made once and
 * shown again for every pop-up; [isShowing] while one is open.
 */
class NotificationPopup(@JvmField val rootView: View) {
    @JvmField val contentLayout: MaxLinearLayout = rootView.findViewById(R.id.popup_content)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.popup_list)
    @JvmField val replyEditText: EditText = rootView.findViewById(R.id.reply_edit_text)
    @JvmField val headerShadow: View = rootView.findViewById(R.id.header_shadow)
    @JvmField var isShowing = false
}

/**
 * The rows of an item pop-up: its header rows, its notification rows (items) and its footer rows,
 * kept sorted by their keys; the adapter itself shows them.
 */
typealias ItemsState = LauncherTileAdapter

val LauncherTileAdapter.adapter: LauncherTileAdapter get() = this

fun LauncherTileAdapter.refresh() = updateItems()

/** Shows [rows] in place of the pop-up's notification rows. */
@Suppress("UNUSED_PARAMETER")
fun LauncherTileAdapter.submitItems(rows: Array<out TileItem>, animate: Boolean) {
    items = rows.toList()
    updateItems()
}

/** Swipes (and drags) the rows of one list at a time; [attach] with null lets go of it. */
class SwipeHelper(callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {
    fun attach(list: RecyclerView?) = attachToRecyclerView(list)
}

/**
 * The touch callback of a pop-up's rows: the tile callback of [adapter], which takes each row's
 * own drag and swipe directions (a swiped notification row is cancelled).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun NotificationSwipeCallback(dragDirs: Int, swipeDirs: Int, adapter: ItemTouchHandler): ItemTouchHelper.Callback =
    TileTouchCallback(adapter)

/** The reply typed into a notification pop-up and not sent, kept for when a pop-up opens again. */
class ReplyDraft {
    var current: Entry? = null

    class Entry(val key: Any?, val timeMillis: Long, val text: CharSequence)
}

/**
 * The screen as an item pop-up places itself on it: at most [maxPopupHeight] tall, centred on its
 * anchor and kept inside the screen.
 */
class ScreenMetrics(private val context: Context) {
    private val height: Int get() = context.resources.displayMetrics.heightPixels

    /** Three quarters of the screen's height. */
    fun maxPopupHeight(): Int = height * 3 / 4

    /** The top of a pop-up [popupHeight] tall centred on [anchorY], moved inside the screen. */
    fun popupY(anchorY: Int, popupHeight: Int): Float =
        (anchorY - popupHeight / 2).coerceIn(0, maxOf(0, height - popupHeight)).toFloat()
}

/** The item a pop-up's menu is about, and the item whose pop-up it is. */
class MenuTarget(@JvmField val item: LauncherItem, @JvmField val owner: LauncherItem)

/**
 * The menu of a pop-up's item: its details dialog, about the pop-up's owner, whose row "edit
 * pop-up" opens the page editing that pop-up (ProFeaturePrompt.requestPrompt).
 */
object ItemMenu {
    @JvmStatic
    fun show(setup: LauncherReceiverSetup, view: View, target: MenuTarget, fromPopup: Boolean) {
        FallbackLauncher(setup, view, target.item, ActionDetailsBundle(target.owner, target.item)).show()
    }
}

/** Starts [animator] when run (posted, so that it starts after the layout pass). */
class StartAnimatorRunnable(private val animator: Animator) : Runnable {
    override fun run() = animator.start()
}

/** Moving the resize slider gives the pop-up's widget that height and lays its row out again. */
class WidgetResizeListener(private val holder: ReplyNotificationHolder, private val widget: WidgetItem) :
    Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (!fromUser) return
        widget.updateHeight(value.toInt())
        holder.notificationList.adapter?.notifyDataSetChanged()
    }
}

/** The resize panel's done button: the widget's height is stored and the panel goes away. */
class ResizeDoneClickListener(private val holder: ReplyNotificationHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val widget = holder.model.widget ?: return
        holder.model.host.launch(Dispatchers.IO) { widget.persistHeight() }
        holder.rootView.findViewById<View>(R.id.action_widget_resize_layout)?.visibility = View.GONE
    }
}

/** The pop-up widget's resize range and its height now (pixels). */
fun WidgetItem.resizeInfo(): WidgetItem.ResizeBounds = computeResizeBounds()

val WidgetItem.ResizeBounds.range: IntRange get() = bounds
val WidgetItem.ResizeBounds.current: Float get() = gravity.toFloat()
val IntRange.min: Float get() = first.toFloat()
val IntRange.max: Float get() = last.toFloat()

/**
 * The rows of a pop-up's notifications: [DragHelper] names the page they are loaded for (mode 2
 * the item's own pop-up, mode 3 the child at [id]).
 */
@Suppress("FunctionName")
fun DragHelper(mode: Int, id: Int = 0): PageWindow = PageWindow(mode, id, -1)

/** The notification group of an app, by its key. */
fun NotificationDotsController.findGroup(key: NotificationKey): ItemGroup? = getItemGroup(key)

/** The notification rows of [container] for the page [dragHelper] names. */
suspend fun NotificationDotsController.loadItems(
    context: LauncherReceiverSetup,
    container: LauncherItem,
    dragHelper: PageWindow,
): List<ChipListItem> = buildChips(context, container, dragHelper)

/** The entry that stands for the group now. */
val ItemGroup.primary: NotificationItem? get() = current

/** The quick reply's notification. */
val LoadJob.item: NotificationItem get() = notification

/** The quick reply of the content's notification, if it offers one. */
val ContentStateHolder.job: LoadJob? get() = loadJob

/** A notification row's notification. */
val ChipListItem.details: NotificationItem get() = model

/** The user can clear this notification (the pop-up's clear-all button is for these). */
val NotificationItem.isEmpty: Boolean get() = dismissible

/** A row's notification key (its app's group key). */
val ChipListItem.key: NotificationKey get() = model.wrapper

/** The app's pending pop-up reply (ProFeaturePrompt.promptItem). */
var ProFeaturePrompt.pendingItem: ProFeaturePrompt.PromptItem?
    get() = promptItem
    set(value) {
        promptItem = value
    }

/** The pop-up's list has nothing left to show: the pop-up closes. */
fun ProFeaturePrompt.promptIfAllowed() {
    dismissIfShowing()
}

/** The notification dots controller, whose listeners hear of every notification group change. */
val LauncherReceiverSetup.notificationEvents: NotificationDotsController get() = notificationDots

var ElasticDragDismissFrameLayout.dragDistance: Float
    get() = totalDrag
    set(value) {
        totalDrag = value
    }

var ElasticDragDismissFrameLayout.dragging: Boolean
    get() = isDragging
    set(value) {
        isDragging = value
    }

/** A drag is under way in either direction. */
var ElasticDragDismissFrameLayout.dismissing: Boolean
    get() = draggingDown || draggingUp
    set(value) {
        draggingDown = value
        draggingUp = value
    }

/** The reply waiting for the pop-up of its app, if any. */
fun ProFeaturePrompt.getPending(): ProFeaturePrompt.PromptItem? = pendingItem

/** The group's notifications. */
val ItemGroup.notifications: List<NotificationItem> get() = items

/** Clears the notification (and its group's children with [withChildren]). */
fun NotificationItem.dismiss(service: LauncherItemsViewModel, withChildren: Boolean): Boolean =
    cancelFrom(service.host, withChildren)

/** Android version checks of the pop-up. */
object ApiLevel {
    @JvmField val isAtLeastM = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
}

/**
 * Loads ahead the content (actions and suggested replies) of the notifications of the group
 * [keys], those [filter] picks when given, so that their pop-up rows show them.
 */
suspend fun NotificationDotsController.loadItemAction(keys: NotificationKey, filter: ((NotificationItem) -> Boolean)?) {
    val entries = findGroup(keys)?.items?.toList() ?: return
    withContext(Dispatchers.Default) {
        for (entry in entries) {
            if (filter == null || filter(entry)) {
                entry.getStateHolder()
            }
        }
    }
}

/** The notifications of the item's app, as the pop-up's header reads them. */
private fun LauncherItem.notificationGroup(): ItemGroup? =
    (launcher as? AppComponents)?.notificationDots?.findGroup(container)

/** The item's app has more than one notification. */
fun LauncherItem.hasChildren(): Boolean = (notificationGroup()?.items?.size ?: 0) > 1

/** One of the item's notifications can be cleared. */
fun LauncherItem.isClearable(): Boolean = notificationGroup()?.items?.any { it.dismissible } == true
