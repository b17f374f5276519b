package app.launcher

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Checks and requests runtime permissions through the activity events service ([StatusBarController]).
 */
class PermissionRequester (private val context: Context, private val manager: StatusBarController) {

    /**
     * Checks if the app has the required permission.
     */
    fun hasPermission(permission: String): Boolean {
        return ColorResolver.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests a permission, showing the permission dialog if needed.
     * Returns [PermissionResult.DENIED_ONCE] if no answer arrives within ten seconds.
     */
    suspend fun requestPermission(permission: String): PermissionResult {
        // test for permission first
        if (hasPermission(permission)) return PermissionResult.GRANTED

        // request permission
        return withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine { cont ->
                manager.declaredPermissions.delivering.set(true)
                manager.declaredPermissions.enqueue { target ->
                    val listener = PermissionResultHandler(PermissionWaiter(manager, cont))
                    manager.addHandler(listener)
                    // Timing out cancels this coroutine, which removes the handler so it is not
                    // left registered.
                    cont.invokeOnCancellation { manager.handlers.remove(listener) }

                    // With no activity no dialog is shown, so the request waits out the timeout
                    // and returns DENIED_ONCE.
                    val activity = target.get() as BaseLauncherActivity?
                    if (activity != null) {
                        PermissionHelper.requestPermissionsCompat(activity, arrayOf(permission), 5406)
                    }
                }
            }
        } ?: PermissionResult.DENIED_ONCE
    }

    fun canReadCalendar(): Boolean {
        return hasPermission(Manifest.permission.READ_CALENDAR)
    }

    companion object {
    }

    /** The context requests and checks are made in, as the app-details opener reads it. */
    val appContext: Context
        get() = context
}
