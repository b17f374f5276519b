/*
 * Suspends until the launcher activity delivers the result of a given request code. It registers a
 * one-shot handler in the StatusBarController's resultListeners and removes it on delivery or on
 * cancellation; awaitActivity instead waits for the resumed activity through taskQueue.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun awaitActivityResult(
    activityHolder: StatusBarController,
    requestCode: Int
): StatusBarController.ActivityResult = suspendCancellableCoroutine { continuation ->
    val handler = object : StatusBarController.ActivityResultHandler {
        override fun onActivityResult(
            activity: Activity,
            reqCode: Int,
            resultCode: Int,
            data: Intent?
        ): Boolean {
            // Results for other request codes are left alone: the handler stays registered and
            // reports false.
            if (reqCode != requestCode) return false
            // Removing the handler before resuming stops a later result with the same code from
            // resuming the continuation a second time, which would throw.
            activityHolder.resultListeners.remove(this)
            continuation.resume(StatusBarController.ActivityResult(resultCode, data))
            return true
        }

        // Permission results are never consumed by this handler.
        override fun onPermissionResult(
            activity: Activity,
            requestCode: Int,
            permissions: String,
            allow: Boolean
        ) = false
    }

    if (!activityHolder.resultListeners.contains(handler)) {
        activityHolder.resultListeners.add(handler)
    }

    // Cancellation unregisters the handler so it is not left in the list.
    continuation.invokeOnCancellation {
        activityHolder.resultListeners.remove(handler)
    }
}

/** The result of the launcher activity's request [requestCode], as this service hands it on. */
@JvmName("awaitResultOf")
suspend fun StatusBarController.awaitActivityResult(requestCode: Int) = awaitActivityResult(this, requestCode)

/** The resumed launcher activity: at once when one is resumed, else when the next one resumes. */
suspend fun StatusBarController.awaitActivity(): java.lang.ref.WeakReference<Activity> =
    suspendCancellableCoroutine { continuation ->
        taskQueue.post<Activity> { activity -> continuation.resume(activity) }
    }
