/*
 * A two-argument function object that resumes the waiting coroutine with the dialog result and
 * returns the app's Unit.
 */
package app.launcher

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands the way a dialog closed to the coroutine awaiting it.
 */
class ResultListener(private val cont: CancellableContinuation<DialogResult>) :
    Function2<AnimationOwner, DialogResult, app.launcher.Unit> {
    override fun invoke(owner: AnimationOwner, result: DialogResult): app.launcher.Unit {
        // The isActive check makes a second call, or one after cancellation, do nothing instead of
        // resuming again.
        if (cont.isActive) cont.resume(result)
        return app.launcher.Unit.INSTANCE
    }
}
