package app.launcher

import com.topjohnwu.superuser.Shell
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun showScreenWakePrompt(host: LockScreenWorkaroundManager) {
    // Suspends until the root shell command finishes. Any nonzero exit code counts as failure.
    val ok = suspendCoroutine<Boolean> { cont ->
        Shell.su("input keyevent 26").submit { r -> cont.resume(r.code == 0) }
    }
    if (!ok) {
        // Debug builds offer a retry instead of the denial dialog.
        val handler = if (LockScreenWorkaroundManager.debugEnabled) RetryCallback(
            host
        )
        else RootAccessDenied
        host.dialogManager.show(callback = handler)
    }
}
