/*
 * Runs the toolbar commands against the home activity and the components. Results appear in alert
 * dialogs opened through the components' dialog manager. A failed token request shows a toast
 * instead.
 */
package app.launcher

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.InstallationTokenResult
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity

/**
 * What the toolbar's "/" commands run against: the home activity and the components (read as
 * viewModel and container).
 */
class AnalyticsHost(val activity: HomeActivity, val viewModel: LauncherReceiverSetup) {
    /**
     * The same object as viewModel, under the name the commands read it by.
     */
    val container: LauncherReceiverSetup get() = viewModel
    /**
     * The activity itself serves as the context for dialogs and toasts.
     */
    val context: Context get() = activity

    /** The analytics instance id in a dialog. */
    suspend fun showAnalyticsId() = AnalyticsDialogCoroutine(this)

    /** The installation token in the same kind of dialog, or an error toast when none came. */
    fun showInstallationToken(task: Task<InstallationTokenResult>) {
        // Task.getResult throws on a failed task, so success is checked before the token is read.
        if (task.isSuccessful) {
            val token = task.result.token
            container.dialogManager.showDialog(AlertDialogModel(context, true) { it.title = "Installation token"; it.message = token })
        } else {
            ToastHelper.showToast(context, R.string.error_unknown, context, 0)
        }
    }

    /** A changed forced locale is applied by the start: the app restarts. */
    suspend fun applyLocale() = restartAppCoroutine()
}
