package app.launcher

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands the way a dialog closed to the coroutine awaiting it.
 */
class ResultListener(private val cont: CancellableContinuation<DialogResult>) :
    Function2<AnimationOwner, DialogResult, app.launcher.Unit> {
    override fun invoke(owner: AnimationOwner, result: DialogResult): app.launcher.Unit {
        if (cont.isActive) cont.resume(result)
        return app.launcher.Unit.INSTANCE
    }

    /** A result computed elsewhere (CallableRunnable's callable): the awaiting coroutine gets it. */
    fun onSuccess(value: Any?) {
        if (cont.isActive) cont.resume(value as DialogResult)
    }

    /** The computation failed: the awaiting coroutine gets the failure. */
    fun onError(e: Exception) {
        if (cont.isActive) cont.resumeWithException(e)
    }
}
