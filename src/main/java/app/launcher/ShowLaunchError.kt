/*
 * Shows a short toast when something cannot be launched, using the matching shortcut's disabled
 * message when one is found and non-empty, else the generic app-not-available string.
 */
package app.launcher

import android.content.Context
import android.widget.Toast
import dralalio.launcher.R
import kotlinx.coroutines.withContext

suspend fun showLaunchError(
    shortcuts: ShortcutPinner,
    appHandle: NotificationKey,
    errorTitle: String?,
    context: Context,
) {
    val label: CharSequence? =
        withContext(AppDispatchers.worker) {
            // The lookup runs on the worker dispatcher, and a null errorTitle skips it.
            if (errorTitle == null) null else shortcuts.repository.getShortcut(appHandle.packageName, appHandle.user, errorTitle)?.disabledMessage
        }
    // an empty label falls back to the generic message
    val text = if (label.isNullOrEmpty()) null else label
    Toast
        .makeText(
            context,
            text ?: context.getString(R.string.error_app_not_available),
            Toast.LENGTH_SHORT,
        )
        .show()
}
