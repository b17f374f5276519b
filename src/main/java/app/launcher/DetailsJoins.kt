/*
 * Joins the item details dialog's names to the launcher's types through type aliases and extension
 * members, and adds the small listeners, callbacks and tasks its rows use. Row lists run through
 * BaseListAdapter, which keeps rows in a SortedList and relays each change as a RecyclerView
 * notification. Label edits, uninstalled-app cleanup and shortcut pins run as coroutines on the
 * launcher setup, doing database work on the IO dispatcher and applying item changes through
 * itemChangeNotifier.runWith. Alert contents are builder functions whose buttons write preferences
 * or hand off to other actions.
 */
package app.launcher

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.dialog.DialogManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The names the item details dialog (DetailsDialog, DetailsAdapter) reads, joined to the build's.

/** The dialog's model: the item, the view it was opened from and the page it was opened on. */
typealias DetailsRequest = FallbackLauncher
/** What the dialog is about: an item, or an action of an item's pop-up (ActionDetailsBundle). */
typealias DetailsBundle = ProviderSource
typealias LauncherMode = LauncherScreen
typealias WidgetItemInfo = WidgetItem
/** The shortcut sources (an app's shortcut-making activities) that are pinned before they are placed. */
typealias ShortcutPlaceholder = AppShortcutFactory
typealias EventType2 = IdCounter
typealias ViewConfigurationHolder = InsetsLayoutMetrics
/** The floating button's tap (kind 10) or swipe (kind 11) action node. */
typealias FabAction = PlaceholderItemStore
typealias WidgetPickerDialog = LauncherItemsViewModel

/** The action type of a floating button node is its kind: 11 is the swipe, which needs pro. */
val FabAction.actionType: Int get() = kind

/** The action [action] of [owner]'s pop-up: the dialog's item is the owner, whose pop-up is edited. */
class ActionDetailsBundle(@JvmField val owner: LauncherItem, @JvmField val action: LauncherItem) : ProviderSource {
    /**
     * Returning owner rather than action keeps the dialog's item the one whose pop-up holds the
     * action; the action is reached through its field.
     */
    override fun getItem(): LauncherItem = owner
}

/** A list of rows kept sorted by the rows themselves; each row's view type is its layout. */
abstract class BaseListAdapter<T : SortedItemAdapter.SortableItem<T>>(c: Class<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built with this adapter's inner Callback, so every insert, move, change or removal in the
     * sorted list is reported to the RecyclerView as it happens; rows must be changed through this
     * list for the view to follow.
     */
    val containerHost: SortedItemAdapter.SortedItemList<T> = SortedItemAdapter.SortedItemList(c, Callback())

    /**
     * viewType is the layout resource id that was just inflated, the same value the row reported
     * from its viewType.
     */
    abstract fun createViewHolder(view: View, viewType: Int): BaseViewHolder<T>

    fun <I : T> bindClickListener(holder: BaseViewHolder<I>, view: View, listener: (View, I) -> Any?) =
        view.setOnClickListener {
            // The position is read at click time, not bind time, since sorting moves rows after
            // binding; NO_POSITION, a holder being removed or not yet laid out, drops the click.
            val i = holder.adapterPosition
            @Suppress("UNCHECKED_CAST")
            if (i != RecyclerView.NO_POSITION) listener(it, containerHost[i] as I)
        }

    override fun getItemCount(): Int = containerHost.size()
    /**
     * A row's viewType doubles as its layout: onCreateViewHolder inflates it directly, so every
     * row must report a valid layout id.
     */
    override fun getItemViewType(position: Int): Int = containerHost[position].viewType

    /**
     * Every holder comes from createViewHolder, so the cast to BaseViewHolder<T> holds for each
     * one this adapter made.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as BaseViewHolder<T>).bind(containerHost[position])

    /**
     * attachToRoot is false so the parent only supplies layout params; RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType)

    /**
     * SortedList uses compare for order and to find a row's slot, areItemsTheSame to treat an
     * added row as a replacement of an existing one, and areContentsTheSame to skip onChanged when
     * nothing differs.
     */
    inner class Callback : SortedList.Callback<T>() {
        override fun areItemsTheSame(item1: T, item2: T): Boolean = item1.isSameItem(item2)
        override fun areContentsTheSame(item1: T, item2: T): Boolean = item1.isContentSame(item2)
        override fun compare(o1: T, o2: T): Int = o1.compareTo(o2)
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
        // The null payload asks for a full rebind, so bind runs again for each changed row.
        override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count, null)
    }
}

typealias BaseViewHolder<T> = SortedItemAdapter.ItemViewHolder<T>

// The item lists the dialog's rows edit: the grid's nodes.
val AppComponent.collections: GridSaver get() = gridSaver
/**
 * favorites is the grid's first node, the same store editFavorites opens and
 * PinToFavoritesCallback adds pinned shortcuts to.
 */
val GridSaver.favorites: MediaItemStore get() = firstNode
val GridSaver.hidden: MediaItemStore get() = apps
/** The most used apps (kind 6) and the ones taken out of them (kind 7). */
val GridSaver.suggestions: MediaItemStore get() = secondNode
val GridSaver.suggestionBlacklist: MediaItemStore get() = thirdNode
val GridSaver.mediaApps: MediaItemStore get() = fourthNode
val GridSaver.fabTapAction: FabAction get() = primaryFabAction
val GridSaver.fabSwipeUpAction: FabAction get() = secondaryFabAction
/**
 * add and remove forward unchanged to addItem and removeItem, so duplicate or missing items are
 * handled however the store handles them.
 */
fun MediaItemStore.add(item: LauncherItem) = addItem(item)
fun MediaItemStore.remove(item: LauncherItem) = removeItem(item)

/** The home list's pages. */
val AppComponent.homeScreen: LauncherState get() = profileManager

/** The favorites edited: the selection page over the favorites. */
fun LauncherState.editFavorites() = navigateTo(StoreSelectionPage(launcher, launcher.gridSaver.firstNode))

/**
 * A new main-looper Handler per call, so the action runs on the main thread after the message
 * being handled, whatever thread posts it.
 */
fun LauncherState.post(action: Runnable) = Handler(Looper.getMainLooper()).post(action)

/** A selection page over [store] that starts with its items selected: closing it keeps them. */
class StoreSelectionPage(setup: LauncherReceiverSetup, store: MediaItemStore) : SelectionSection(setup, store) {
    init {
        // Runs after SelectionSection's constructor has set dataSource, and selects the store's
        // items as they are at this moment.
        selectedItems.addAll(dataSource.items)
    }
}

/** Picks the floating button's [action]: the action picker page over its node (kinds 10 and 11), browsers first. */
class FabActionRunner(private val setup: LauncherReceiverSetup, private val action: FabAction) : Runnable {
    /**
     * Each run pushes a new BrowserSuggestionProvider page over the same node, so running it twice
     * navigates twice.
     */
    override fun run() = setup.profileManager.navigateTo(BrowserSuggestionProvider(setup, action))
}

/** The pro row's button: its title, summary and click, as the details dialog opens the pro screen. */
fun ProPurchaseManager.getSettings(reload: Boolean) = buildPurchaseButton(reload, 4)

/**
 * Opens the purchase screen with a null first argument and the same 4 that getSettings passes.
 */
fun ProPurchaseManager.showProScreen() = openPurchaseScreen(null, 4)

/** The package's page in the app store. */
fun createInstallIntent(context: android.content.Context, packageName: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

/**
 * FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity; addFlags
 * keeps existing flags and returns the same intent.
 */
fun Intent.addLaunchFlags(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

fun Intent.prepareForLaunch(view: View?): Intent {
    // A null view sets sourceBounds to null, clearing any bounds the intent already carried; the
    // intent itself is changed, not copied.
    sourceBounds = view?.let { ErrorReporter.getSourceBounds(it) }
    return addLaunchFlags()
}

/** The item's component: package and user. */
val LauncherItem.componentKey: NotificationKey get() = container

/** An app of the system image, which cannot be uninstalled. */
val AppInfoItem.isSystemApp: Boolean
    get() = try {
        // Kotlin's infix and binds tighter than !=, so this tests (flags and FLAG_SYSTEM) != 0;
        // the 0 passed to getApplicationInfo asks for no extra data.
        context.packageManager.getApplicationInfo(appItem.packageName, 0).flags and ApplicationInfo.FLAG_SYSTEM != 0
    } catch (e: Exception) {
        // Any failure, such as a package no longer installed, reads as not a system app.
        false
    }

/** The editor of an item's icon and label is the item. */
fun LauncherItem.createEditor(): LauncherItem = this

/** The label the system gives the item's activity, before any rename. */
fun LauncherItem.originalLabel(): String? {
    // Only app items have an activity to ask, so every other item gets null.
    if (this !is AppInfoItem) return null
    val launcherApps = context.getSystemService(LauncherApps::class.java)
    // Lists the package's launcher activities for the item's user and takes the one with the
    // item's component; no match gives null, and CustomLabelUpdate then falls back to typeName.
    return launcherApps.getActivityList(appItem.packageName, appItem.user)
        .firstOrNull { it.componentName == appItem.component }?.label?.toString()
}

/**
 * The typed label of the details dialog saved: the app's row gets [label] (null: the system label
 * again) and its item is replaced by one read back from the row, so every list shows the new name.
 */
class CustomLabelUpdate(setup: LauncherReceiverSetup, item: LauncherItem, label: String?) {
    init {
        // Only app items are updated; for any other item this constructor does nothing.
        if (item is AppInfoItem) {
            setup.launch {
                // Fallback order is the typed label, then the system label, then typeName; e.g. a
                // null label for an app whose activity is gone stores typeName.
                val newLabel = label ?: item.originalLabel() ?: item.typeName
                // The row is read and written on the IO dispatcher; the block's value is the
                // updated row, or null when no row has the item's id.
                val entity = withContext(Dispatchers.IO) {
                    val dao = setup.database.appDao()
                    dao.findById(item.key.id)?.also {
                        it.label = newLabel
                        // normalizedLabel is rebuilt from the same new label, so the two fields
                        // are written together.
                        it.normalizedLabel = IndexKeyBuilder(setup).build(newLabel)
                        dao.update(it)
                    }
                }
                // Back on the launching context, a new AppInfoItem built from the saved row goes
                // to itemChangeNotifier; a missing row changes nothing.
                if (entity != null) setup.itemChangeNotifier.runWith { add(AppInfoItem(setup, entity)) }
            }
        }
    }
}

/** The header field of the details dialog: each change may swap the info and restore buttons. */
class NameTextWatcher(private val dialog: DetailsDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Only the after-change callback acts, so every edit, including the restore button's setText,
     * recalculates the buttons once.
     */
    override fun afterTextChanged(s: Editable?) = DetailsDialog.updateButtons(dialog)
}

/** The restore button: the header gets the original label back. */
class RestoreClickListener(private val dialog: DetailsDialog) : View.OnClickListener {
    /**
     * setText fires NameTextWatcher's afterTextChanged, so restoring the label also updates the
     * buttons.
     */
    override fun onClick(v: View?) = dialog.headerText.setText(dialog.originalText)
}

/** The edit-icon-or-name row's dialog (EditIconOrNameAction); its okay button closes it. */
typealias EditIconDialogContent = EditIconOrNameAction

/** The explanation closed: the dialog's name field takes the focus, so the name can be typed. */
class EditIconOrNameListener(@JvmField val action: EditIconOrNameAction) : (AnimationOwner, DialogResult) -> app.launcher.Unit {
    override fun invoke(owner: AnimationOwner, result: DialogResult): app.launcher.Unit {
        // The details dialog comes back (a new view of its model) once this one has closed.
        val model = action.adapter.dialog.model
        // holder is read when the posted block runs, after the current dispatch, so it is whatever
        // view the model has by then; a holder that is null or not a DetailsDialog skips the focus
        // request.
        Handler(Looper.getMainLooper()).post { (model.holder as? DetailsDialog)?.headerText?.requestFocus() }
        // Every result takes this same path: any way of closing the explanation hands focus to the
        // name field.
        return app.launcher.Unit.INSTANCE
    }
}

/** An alert over the details dialog, which comes back when the alert closes. */
fun DialogManager.showAlertDialog(configure: AlertDialogModel.Builder.() -> Any?) = showAlert(stackPrevious = true) { configure() }

/**
 * Passes the purchase manager and useYes unchanged to setFromAlertHelper.
 */
fun AlertDialogModel.Builder.addUpgradeButton(purchase: ProPurchaseManager, useYes: Boolean) = setFromAlertHelper(purchase, useYes)

/**
 * This sets the builder's neutral button; a null listener adds no action of its own.
 */
fun AlertDialogModel.Builder.setNegativeButton(textRes: Int, listener: ((AnimationOwner, View) -> app.launcher.Unit)?) =
    setNeutralButton(textRes, listener)

/**
 * The listener is cast to a function of (AnimationOwner, View) returning Unit without a check, so
 * callers must pass one of that shape.
 */
@Suppress("UNCHECKED_CAST")
fun AlertDialogModel.Builder.setPositiveButton(textRes: Int, listener: Function2<Any?, Any?, Any?>?) =
    setFromAlertHelper(textRes, listener as Function2<AnimationOwner, View, app.launcher.Unit>?)

/** The pop-up of [item] edited: the page over its pop-up's rows. */
suspend fun editPopUp(adapter: DetailsAdapter, item: LauncherItem) = ForwardEventWork(adapter, item).forward()

/** Hiding an app from the details dialog: asked first (BlacklistAddJob). */
suspend fun hideItem(item: LauncherItem, setup: LauncherReceiverSetup) = BlacklistAddJob(item, setup).run()

/** A package whose app is gone, by the serial number of its user. */
class UninstalledAppEntry(@JvmField val packageName: String, @JvmField val serial: Long)

/** The items of uninstalled apps taken out of the item lists. */
class RemoveUninstalledTask(setup: LauncherReceiverSetup, entries: List<UninstalledAppEntry>) {
    init {
        // Runs in the setup's coroutine scope, so the constructor returns before anything is
        // removed.
        setup.launch {
            // Every removal goes through this one runWith block.
            setup.itemChangeNotifier.runWith {
                for (item in setup.itemChangeNotifier.getAllItems()) {
                    // An item matches only when both its package and its user's serial equal one
                    // entry's; e.g. the same package installed for another user keeps its items.
                    if (entries.any { it.packageName == item.container.packageName &&
                                it.serial == setup.userCache.getSerial(item.container.user) }) {
                        remove(item.key, false)
                    }
                }
            }
        }
    }
}

/** The pin requests of the shortcut rows. */
fun interface PinRequest {
    suspend fun pin()
}

/**
 * Launches in appComponent's scope and returns at once; pin runs inside that coroutine.
 */
fun ShortcutPinner.requestPin(request: PinRequest) = appComponent.launch { request.pin() }

/** Pins the dialog's shortcut and adds it to the favorites. */
class PinToFavoritesCallback(private val adapter: DetailsAdapter) : PinRequest {
    override suspend fun pin() {
        val setup = adapter.appComponent
        // false is passed as the pin flag; a null result ends here and adds nothing to favorites.
        val pinned = setup.pinner.resolveAndPin(adapter.callback, false) ?: return
        // firstNode is the favorites store, the same one the favorites property returns.
        setup.gridSaver.firstNode.addItem(pinned)
    }
}

/** Pins the dialog's shortcut into the app list, or takes it out of there (the tapped row, [item], says which): pinShortcutLambda. */
class ShortcutListCallback(@JvmField val controller: DetailsAdapter, @JvmField val item: DetailsAdapter.Tile) : PinRequest {
    override suspend fun pin() = pinShortcutLambda()
}
typealias PinContext = ShortcutListCallback

val DetailsAdapter.Tile.action: PinAction get() = type
val DetailsAdapter.host: LauncherReceiverSetup get() = appComponent
val DetailsAdapter.itemInfo: LauncherItem get() = callback
/**
 * Passes the caller's pin flag through, where PinToFavoritesCallback always passes false.
 */
suspend fun ShortcutPinner.addShortcut(item: LauncherItem, pin: Boolean) = resolveAndPin(item, pin)

/** The replace-clock row's dialog: the widget takes the clock's place, or goes back below it. */
class SwapClockDialogContent(private val swapped: Boolean, private val setup: LauncherReceiverSetup) :
        (AlertDialogModel.Builder) -> Any? {
    override fun invoke(builder: AlertDialogModel.Builder): Any? {
        builder.title(R.string.widget_replace_clock)
        // The positive button flips the stored flag: e.g. swapped true shows Disable and the
        // lambda stores false; apply writes asynchronously.
        builder.setPositiveButton(if (swapped) R.string.button_disable else R.string.button_okay) { _, _ ->
            setup.prefs.edit().putBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", !swapped).apply()
            app.launcher.Unit.INSTANCE
        }
        // Goes through setNegativeButton, which sets the neutral button, with no listener of its
        // own.
        builder.setNegativeButton(R.string.button_cancel, null)
        return null
    }
}

/** The fill-screen row's dialog: the widget's size mode becomes 1 (fill) or 0 again (WidgetRefreshAction). */
class FillScreenDialogContent(@JvmField val collapsed: Boolean, @JvmField val widgetId: WidgetItem) :
        (AlertDialogModel.Builder) -> Any? {
    override fun invoke(builder: AlertDialogModel.Builder): Any? {
        builder.title(R.string.app_options_widget_fill_screen)
        // WidgetRefreshAction gets this content, so it reads collapsed and widgetId; the label is
        // Disable when collapsed is true, otherwise Okay.
        builder.setPositiveButton(if (collapsed) R.string.button_disable else R.string.button_okay, WidgetRefreshAction(this).uncheckedCast<Function2<Any?, Any?, Any?>>())
        builder.setNegativeButton(R.string.button_cancel, null)
        return null
    }
}

/**
 * The button-icon row's dialog: an on/off toggle (a pro feature) for the app's icon on the floating
 * button; FabIconTypeSetter stores the choice (type 2 on, 1 off).
 */
class FabIconDialogContent(private val adapter: DetailsAdapter, private val useNiagaraIcon: Boolean) :
        (AlertDialogModel.Builder) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: AlertDialogModel.Builder): Any? {
        builder.title(R.string.app_option_fab_use_niagara_icon)
        // The toggle starts at useNiagaraIcon and hands each change to the shared
        // FabIconTypeSetter instance; the purchase manager goes to the builder along with it.
        builder.setToggleButton(adapter.appComponent.purchaseManager, useNiagaraIcon, null,
                FabIconTypeSetter.INSTANCE as Function2<AnimationOwner, Boolean, app.launcher.Unit>)
        return null
    }
}

/**
 * The replace row: the installed widgets are listed; the one picked takes the widget's place once
 * the user agrees (WidgetManager.addWidget asks).
 */
/** The details dialog's Replace: the widget picker page for the node the widget is in (DeferredLoadTask). */
suspend fun replaceWidget(adapter: DetailsAdapter) = DeferredLoadTask(adapter).run()


/** The details dialog's shortcut pins go through the shortcut pinner. */
val AppComponent.shortcutPinHelper: ShortcutPinner get() = (this as Launcher).pinner

/** The pop-up below the dialog, to which a pop-up widget's resize goes back: it shows that widget's resize panel. */
var LauncherItemsViewModel.selectedWidget: WidgetItem?
    get() = widget
    set(value) = check(value == widget) { "The widget $value is not the one of this pop-up" }

/** The icon of [item] edited: the icon packs' sheet for that item (IconPackFactory.loadIconPacks). */
fun LauncherReceiverSetup.openIconEditor(item: LauncherItem) = iconFactory.loadIconPacks(item)
