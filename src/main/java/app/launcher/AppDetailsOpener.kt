package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dralalio.launcher.R

/** The grant button's action of the permission dialog: its request (host) is the dialog's PermissionRequestAction. */
typealias AppComponentHolder = ScopedAction

class AppDetailsOpener(private val owner: AppComponentHolder, private val callback: AnimationOwner) :
    suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val result = owner.host.requester.requestPermission(owner.host.packageName)
        if (result == PermissionResult.DENIED_FOREVER) {
            // The permission can no longer be asked for in-app, so open the app's system settings page instead.
            val context = owner.host.requester.appContext
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", "dralalio.launcher", null)
            }
            // Keeps the detail page out of the launcher's own task stack; with the same flags
            // every time, opening it again acts the same.
            ErrorReporter.prepareIntent(intent, false, 1)
            intent.sourceBounds = null
            // When no options can be built from a source view, the context's defaults are used so
            // the launch still runs.
            val options = ActivityLauncher.INSTANCE.createOptions(null) ?: ActivityLauncher.INSTANCE.createDefaultOptions(context)
            try {
                context.startActivity(intent, options)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
            } catch (e: Exception) {
                ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
            }
        }
        // Runs on every path, including a granted permission and a failed launch, so the waiting
        // animation always ends.
        callback.dismiss()
    }
}
