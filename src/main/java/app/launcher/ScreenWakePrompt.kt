/*
 * Sends a key event through a root shell and suspends until the shell returns its exit code; a
 * nonzero code shows the root denial dialog, which gains a retry button when debugging is enabled.
 */
package app.launcher

import android.view.View
import com.topjohnwu.superuser.Shell
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun showScreenWakePrompt(host: LockScreenWorkaroundManager) {
    // Resumes with true only when the exit code is zero.
    val ok = suspendCoroutine<Boolean> { cont ->
        Shell.su("input keyevent 26").submit { r -> cont.resume(r.code == 0) }
    }
    if (!ok) {
        val handler: (AlertDialogModel.Builder) -> Any? = if (LauncherApplication.debugEnabled) RetryCallback(
            host
        )
        else RootAccessDenied.INSTANCE
        host.dialogManager.show(callback = handler)
    }
}

/** The root denial dialog with a button that runs the root lock again. */
internal class RetryCallback(private val host: LockScreenWorkaroundManager) : (AlertDialogModel.Builder) -> Any? {
    override fun invoke(builder: AlertDialogModel.Builder): Any? {
        RootAccessDenied.INSTANCE.invoke(builder)
        // Each press launches a fresh attempt in the host's state, which can show this dialog
        // again if root is refused again.
        builder.setFromAlertHelper(R.string.purchase_failed_button_retry) { _: AnimationOwner, _: View ->
            CoroutineUtils.launch(host.state) { showScreenWakePrompt(host) }
            Unit.INSTANCE
        }
        return Unit.INSTANCE
    }
}
