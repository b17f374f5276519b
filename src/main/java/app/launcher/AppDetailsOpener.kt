package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dralalio.launcher.R

class AppDetailsOpener(private val owner: AppComponentHolder, private val callback: AnimationOwner) {

    suspend operator fun invoke() {
        val result = owner.host.requester.requestPermission(owner.host.packageName)
        if (result == PermissionResult.DENIED_FOREVER) {
            // The permission can no longer be asked for in-app, so open the app's system settings page instead.
            val context = owner.host.requester.context
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", "dralalio.launcher", null)
            }
            // Keeps the detail page out of the launcher's own task stack; with the same flags
            // every time, opening it again acts the same.
            applyLaunchFlags(intent, false, 1)
            intent.sourceBounds = null
            // When no options can be built from a source view, the context's defaults are used so
            // the launch still runs.
            val options = ActivityLaunchOptions.forSourceView(null) ?: ActivityLaunchOptions.defaultFor(context)
            try {
                context.startActivity(intent, options)
            } catch (e: ActivityNotFoundException) {
                showErrorMessage(context, R.string.error_app_not_available, context, 0)
            } catch (e: Exception) {
                reportError(context, R.string.error_unknown, context, 0, e, null)
            }
        }
        // Runs on every path, including a granted permission and a failed launch, so the waiting
        // animation always ends.
        callback.onFinished()
    }
}
