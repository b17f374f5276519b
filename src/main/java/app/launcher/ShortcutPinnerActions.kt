/*
 * Collects the small callbacks that the shortcut pinner builds around a pin request.
 * ShortcutDiffListener watches item changes for the newly pinned shortcut, and ErrorRemoveListener
 * detaches it once the waiting coroutine completes. DefaultHomeCheck and ShortcutHiddenAction read
 * and write shortcut state in the database. The dialog builders fill alert models for the
 * confirmations, TitleComparator orders stored rows, and NotDefaultOkAction opens the system home
 * settings.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast
import android.graphics.drawable.Drawable
import dralalio.launcher.R
import java.util.Comparator
import kotlin.Unit

/**
 * Completion handler that receives the coroutine's Throwable, which is null when it completes
 * normally.
 */
class ErrorRemoveListener(
        val listener: ShortcutDiffListener,
        val coroutine: PinShortcutCoroutine
) : (Throwable?) -> Unit {
    override fun invoke(th: Throwable?) {
        // Runs whether the coroutine ends normally, fails or is cancelled, so the listener never
        // outlives it.
        coroutine.notifier.listeners.remove(listener)
    }
}

class ShortcutDiffListener(
        val callback: ItemFoundCallback,
        val coroutine: PinShortcutCoroutine
) : ChangeListener {

    // Waits for the pinned shortcut to show up among the added or removed items.
    override fun onItemsChanged(added: List<LauncherItem>, removed: List<LauncherItem>, changed: List<LauncherItem>) {
        // added and removed are searched together with added first, so when several items match,
        // the first one in added wins.
        val item = (added + removed).find {
            // A null filter matches any title2, and only items from the pin's container that still
            // need confirmation count.
            it is ShortcutItem && (it.title2 == coroutine.filter || coroutine.filter == null) && it.container == coroutine.pinKey && it.isConfirmRequired()
        } as ShortcutItem?
        if (item != null) {
            // The listener removes itself before the callback so one change list reports the item
            // at most once.
            coroutine.notifier.listeners.remove(this)
            // Called at most once per listener, since the listener is removed before a later
            // change list could match again.
            callback.onItemFound(item)
        }
    }
}

/**
 * Tells whether the cache holds a feed item with the shortcut's key id and type; invoke only
 * forwards to create.
 */
class DefaultHomeCheck(private val host: ShortcutPinner, private val item: ShortcutItem) {
    suspend operator fun invoke(): Boolean {
        return create()
    }

    private suspend fun create(): Boolean {
        // Only a result of exactly 1 counts as true.
        return host.appComponent.database.cacheDao().hasFeedItem(item.key.id, item.key.type) == 1
    }
}

/**
 * Snapshot action that sets or clears the hidden bit of the shortcut's stored slot row and reports
 * the rebuilt item. It returns whether the row was found and updated.
 */
class ShortcutHiddenAction(private val host: ShortcutPinner, private val shortcut2: ShortcutItem, private val isHidden: Boolean) : (ItemChangeNotifier.ChangeSnapshot) -> Boolean {
    override fun invoke(it: ItemChangeNotifier.ChangeSnapshot): Boolean {
        val viewHost = host.appComponent
        // These sync and refresh steps always run before the slot row is read, whether or not the
        // row exists.
        RepositorySync(viewHost)
        viewHost.repository.refresh()
        viewHost.repository.getAllActivityList()
        val tasks = viewHost.database.slotDao()
        var successful = false
        try {
            // A missing task leaves successful false and adds nothing to the snapshot.
            val task = tasks.getById(shortcut2.key.id)
            if (task != null) {
                val flags = task.flags
                // Sets or clears the hidden flag.
                task.flags = if (isHidden) {
                    // 0x200 and 1 shl 9 are the same bit. Example: flags 0x201 stay 0x201 when
                    // hiding and become 0x001 when showing.
                    flags or 0x200
                } else {
                    (flags and (1.shl(9)).inv())
                }
                tasks.update(task)
                // The snapshot gets a fresh ShortcutItem built from the updated task, not the one
                // passed in.
                it.add(ShortcutItem(viewHost, task))
                successful = true
            }
        } catch (e2: Exception) {
            // A failure in the lookup, update or rebuild is logged and the action reports false,
            // even if the update had already run.
            ExceptionLogger.logException(e2)
        }
        return successful
    }
}

/**
 * Fills the alert shown when the launcher is not the default home app: OK opens the home settings
 * through NotDefaultOkAction, and cancel only closes the alert.
 */
class DefaultBrowserDialog : (AlertDialogModel.Builder) -> Unit {
    override fun invoke(it: AlertDialogModel.Builder) {
        it.title(R.string.error_unknown)
        it.message(R.string.error_shortcut_not_default)
        it.setFromAlertHelper(R.string.button_okay, NotDefaultOkAction)
        it.setCancelText(R.string.button_cancel, null)
    }
}

/**
 * Fills the confirmation for adding the shortcut; its message asks about also removing the
 * shortcut from favorites. The icon keeps its own colours and the checkbox starts unchecked.
 */
class RemoveFavoriteDialog(private val icon: Drawable?, private val context: Context, private val item: ShortcutItem) : (AlertDialogModel.Builder) -> Unit {
    override fun invoke(it: AlertDialogModel.Builder) {
        it.title(R.string.app_options_shortcut_add)
        it.icon = icon
        it.tintIcon = false
        it.message = context.getString(R.string.app_options_also_remove_from_favorites, item.typeName)
        it.checked = false
        it.setFromAlertHelper(R.string.button_sure)
        it.setCancelText(R.string.button_cancel, null)
    }
}

/**
 * Same layout as RemoveFavoriteDialog, used to put the shortcut on the app list blacklist; the
 * positive button reuses the title text.
 */
class BlacklistShortcutDialog(private val icon: Drawable?, private val context: Context, private val item: ShortcutItem) : (AlertDialogModel.Builder) -> Unit {
    override fun invoke(it: AlertDialogModel.Builder) {
        it.title(R.string.app_options_app_list_blacklist_add_shortcut)
        it.icon = icon
        it.tintIcon = false
        it.message = context.getString(R.string.app_options_remove_from_app_list_summary, item.typeName)
        it.checked = false
        it.setFromAlertHelper(R.string.app_options_app_list_blacklist_add_shortcut)
        it.setCancelText(R.string.button_cancel, null)
    }
}

// Entries with flag 4 come first, the rest is ordered by title2.
class TitleComparator : Comparator<ShortcutInfo2> {
    /**
     * Example: flags 4 against flags 0 gives -1, and the reverse gives 1. Two rows with flags 0
     * labelled "Beta" and "alpha" give a negative result, because String.compareTo is
     * case-sensitive and upper case sorts first.
     */
    override fun compare(o1: ShortcutInfo2, o2: ShortcutInfo2): Int {
        val i = (o1.flags and 4) == 4
        val i2 = (o2.flags and 4) == 4
        // Returns -1 when only o1 has flag 4 and 1 when only o2 has it; when both or neither have
        // it, title2 decides, so flagged entries sort among themselves by title too.
        return if (i && !i2) -1 else if (i || !i2) o1.label.compareTo(o2.label) else 1
    }
}

/** The OK button of the "not the default launcher" message: opens the system's home app setting. */
object NotDefaultOkAction : (AnimationOwner, View) -> app.launcher.Unit {
    override fun invoke(dialog: AnimationOwner, view: View): app.launcher.Unit {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from the view's context even
            // when that context is not an activity.
            view.context.startActivity(Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no screen handles the home settings action, the user gets a short error toast
            // instead of a crash.
            ToastHelper.showToast(view.context, R.string.error_unknown, view.context, Toast.LENGTH_SHORT)
        }
        return app.launcher.Unit.INSTANCE
    }
}
