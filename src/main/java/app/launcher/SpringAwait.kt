/*
 * Suspending waits on a DynamicPositionAnimator's spring. await adds a one-shot end listener and
 * resumes the coroutine when the animation ends, whether it was canceled or not. awaitEnd and
 * animateAndAwait are the same wait under other names.
 */
package app.launcher

import androidx.dynamicanimation.animation.DynamicAnimation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the spring has come to rest; at once when it is not running. */
suspend fun DynamicPositionAnimator.await() {
    // A listener added to a spring that is not running would leave the coroutine suspended until
    // some later run ended.
    if (!animation.isRunning) return
    suspendCancellableCoroutine<kotlin.Unit> { cont ->
        val listener = object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(a: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                // The listener removes itself, so repeated awaits do not pile up listeners;
                // isActive keeps a cancelled continuation from being resumed.
                animation.removeEndListener(this)
                if (cont.isActive) cont.resume(kotlin.Unit)
            }
        }
        animation.addEndListener(listener)
        // On cancellation the listener is dropped, so the animation holds no reference to the
        // abandoned continuation.
        cont.invokeOnCancellation { animation.removeEndListener(listener) }
    }
}

suspend fun DynamicPositionAnimator.awaitEnd() = await()

/**
 * Starts nothing: like await, it only waits.
 */
suspend fun DynamicPositionAnimator.animateAndAwait() = await()
