/*
 * Click callbacks for the home widget sheet rows. Each one either writes a single preference with
 * apply, so the write is asynchronous, or opens a settings screen or a dialog. The view argument
 * is never used.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.launch

// The rows of the home widget settings sheet (HomeWidgetPreferences): each gets the row's view and
// its checked state.

/** The clock switch: the clock shows on the home page or not. */
class ClockToggleHandler(@JvmField val owner: HomeWidgetPreferences) : (View, Boolean) -> Any? {
    /**
     * checked is stored as is, so the preference follows the switch's new state.
     */
    override fun invoke(view: View, checked: Boolean): Any? =
        owner.helper.prefs.edit().putBoolean("dralalio.launcher.key.SHOW_CLOCK", checked).apply()
}

/** The clock row while the widget stands in its place: the widget is moved back below the clock. */
class ClockDisabledHandler(@JvmField val owner: HomeWidgetPreferences) : (View, Boolean) -> Any? {
    /**
     * checked is ignored: every click clears the swap and never sets it.
     */
    override fun invoke(view: View, checked: Boolean): Any? =
        owner.helper.prefs.edit().putBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false).apply()
}

/** The media player row without notification access: opens the notification access settings. */
class MediaPlayerDisabledHandler(@JvmField val owner: HomeWidgetPreferences) : (View, Boolean) -> Any? {
    override fun invoke(view: View, checked: Boolean): Any? {
        val context = owner.helper.context2
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        ErrorReporter.prepareIntent(intent, false, 1)
        // Only ActivityNotFoundException is caught, when no activity handles the intent, and it is
        // shown as a toast; other failures still propagate.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
        }
        return null
    }
}

/** The battery row: with pro it turns the battery on the home page on or off, else its pro prompt (the upgrade button) shows. */
class BatteryClickHandler(@JvmField val owner: HomeWidgetPreferences) : (View, Boolean) -> Any? {
    override fun invoke(view: View, checked: Boolean): Any? {
        val helper = owner.helper
        // Without helper.enabled, the dialog shows only the title and the purchase prompt built
        // from purchaseManager.
        if (helper.enabled) {
            // The battery dialog: a preview of the clock with the battery level, and the switch.
            val shown = helper.prefs.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false)
            helper.context.dialogManager.showDialog {
                title(R.string.pref_show_battery)
                layout = R.layout.battery_dialog_content
                neutralListener = StatusBarClockBinder.INSTANCE
                setFromAlertHelper(if (shown) R.string.button_disable else R.string.button_enable) { _, _ ->
                    helper.prefs.edit().putBoolean("dralalio.launcher.key.SHOW_BATTERY", !shown).apply()
                    app.launcher.Unit.INSTANCE
                }
            }
        } else {
            helper.context.dialogManager.showDialog { title(R.string.pref_show_battery); setFromAlertHelper(helper.context.purchaseManager, false) }
        }
        return null
    }
}

/**
 * Moves the home widget: the resize dialog opens, whose handles move the home list's top padding
 * and set the widget's height.
 */
class MoveWidgetHandler(@JvmField val owner: HomeWidgetPreferences) : (View, Boolean) -> Any? {
    /**
     * A new DialogData is shown on each click; nothing of the row's state is passed in.
     */
    override fun invoke(view: View, checked: Boolean): Any? =
        owner.helper.context.dialogManager.showDialog(DialogData())
}
