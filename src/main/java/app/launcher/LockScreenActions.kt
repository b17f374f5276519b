/*
 * Builds the alert shown when the screen lock through the accessibility service cannot run. Two
 * function objects each fill a dialog builder with the same title, a message chosen by the
 * service's state, a button that opens the system accessibility settings and a cancel button.
 */
package app.launcher

import android.content.Intent
import android.provider.Settings
import android.view.View
import dralalio.launcher.R

/**
 * The dialogs of the home screen's double-tap lock when the accessibility service can't lock:
 * each fills an alert builder (DialogManager.show) whose button opens the accessibility settings.
 */
private fun lockScreenDialog(builder: AlertDialogModel.Builder, messageRes: Int): Any? {
    builder.title(R.string.pref_lock_screen_implementation)
    builder.message(messageRes)
    // NEW_TASK lets the settings screen start even when the view's context is not an activity.
    builder.setFromAlertHelper(R.string.button_change_settings) { _: AnimationOwner, view: View ->
        view.context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Unit.INSTANCE
    }
    builder.setNeutralButton(R.string.button_cancel, null)
    return Unit.INSTANCE
}

/** The service is turned on but not running: it is to be restarted in the settings. */
class ConfirmLockAction(val manager: LockScreenWorkaroundManager) : (AlertDialogModel.Builder) -> Any? {
    override fun invoke(builder: AlertDialogModel.Builder): Any? =
        lockScreenDialog(builder, R.string.lock_screen_service_stopped_text)
}

/** The service is off: it is to be turned on in the settings. */
class OpenSettingsAction(val manager: LockScreenWorkaroundManager) : (AlertDialogModel.Builder) -> Any? {
    override fun invoke(builder: AlertDialogModel.Builder): Any? =
        lockScreenDialog(builder, R.string.lock_screen_service_off_text)
}
