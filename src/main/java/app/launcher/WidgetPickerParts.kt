package app.launcher

import android.os.Bundle
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.launch

/** The names the widget group of an item's pop-up editor (WidgetPickerGroup) reads its page by. */
typealias SelectionFlag = SelectionState
typealias Section = ListEntry
typealias AppEntry = NotificationKey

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
 * Opens the installed widgets over the page: the one picked goes into [node] (WidgetManager.addWidget,
 * which asks before replacing and keeps pop-up widgets behind their gate); [replace] is passed to the
 * provider filter as the widget list of a replacement.
 */
class ScopeLauncher {
    companion object {
        fun launchWithDefaults(companion: Companion, setup: LauncherReceiverSetup, node: DeferredResult, replace: Boolean, mask: Int) =
            companion.launch(setup, node, if (mask and 4 != 0) false else replace)

        fun launch(setup: LauncherReceiverSetup, node: DeferredResult, replace: Boolean = false) {
            val entries = setup.widgetManager.getWidgetItems(setup, null, replace)
            setup.dialogManager.showNewDialog<Any>(false) {
                setTitle(R.string.app_options_select_more_widgets)
                for (entry in entries) {
                    val pick = { _: Any?, _: Any? ->
                        setup.launch { setup.widgetManager.addWidget(setup, entry, node) }
                        Unit.INSTANCE
                    }
                    // 0x10 | 0x20 | 0x80: no subtext, no icon, unchecked; the label is the widget's own.
                    PreferenceDsl.PreferenceScreen.addPlainItem(this, entry, 0, entry.typeName, 0, null, null, pick, false, 0xB0, null)
                }
            }
        }
    }
}

/** Widgets can be placed on this device (app widgets from API 26 on). */
val WidgetManager.isAvailable: Boolean get() = FeatureFlags.widgetsEnabled

/** The provider a placed widget shows, as the picker's entries name theirs ([sizeMode]). */
val WidgetItem.size: PackageInfo2 get() = packageInfo

val WidgetEntry.sizeMode: PackageInfo2 get() = key3

/** The "no widget" choice: the placed widget is taken off its node (its host id and row go). */
fun WidgetItem.resetJob(setup: LauncherReceiverSetup) = setup.widgetManager.removeWidget(this)
