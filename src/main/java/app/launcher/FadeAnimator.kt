/*
 * Wraps ViewPropertyAnimator fades in an object callable from Java, as statics with overloads for
 * the 300 ms default, and in Kotlin extensions, plus suspend helpers that resume when an
 * animator's end action runs.
 */
package app.launcher

import android.view.View
import android.view.ViewPropertyAnimator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fades views in and out.
 */
object FadeAnimator {
    @JvmStatic
    @JvmOverloads
    fun fadeIn(view: View, duration: Long = 300L): ViewPropertyAnimator {
        // The view is made visible before the fade so an invisible or gone view is seen animating;
        // alpha is not reset first, so a view already at alpha 1 shows at once.
        view.visibility = View.VISIBLE
        return view.animate().alpha(1f).setDuration(duration)
    }

    /**
     * Visibility is left unchanged, so the faded view still takes its space in the layout and can
     * still receive touches.
     */
    @JvmStatic
    @JvmOverloads
    fun fadeOut(view: View, duration: Long = 300L): ViewPropertyAnimator =
        view.animate().alpha(0f).setDuration(duration)

    /** The tapped view's quick fade away (the first-start accept button before the progress bar). */
    @JvmStatic
    fun animate(view: View, duration: Long): ViewPropertyAnimator = fadeOut(view, duration)
}

/** Suspends until the animation's end action runs. */
suspend fun ViewPropertyAnimator.awaitEnd() = suspendCancellableCoroutine<kotlin.Unit> { cont ->
    withEndAction { if (cont.isActive) cont.resume(kotlin.Unit) }
}

/**
 * Same as awaitEnd, under a second name.
 */
suspend fun ViewPropertyAnimator.await() = awaitEnd()

/** Fades the view in (it is made visible first). */
fun View.fadeIn(animDuration: Long = 300L): ViewPropertyAnimator = FadeAnimator.fadeIn(this, animDuration)

/** Fades the view out; it stays in place, fully transparent. */
fun View.fadeOut(animDuration: Long = 300L): ViewPropertyAnimator = FadeAnimator.fadeOut(this, animDuration)

/** Suspends until [animator] has ended. */
suspend fun awaitAnimation(animator: ViewPropertyAnimator) = animator.awaitEnd()
