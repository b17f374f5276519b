/*
 * Suspends the caller until the Lottie view's next animation end, using a listener that fires
 * once.
 */
package app.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the Lottie animation has ended. */
suspend fun LottieAnimationView.awaitAnimationEnd() = suspendCancellableCoroutine<kotlin.Unit> { cont ->
  addAnimatorListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      // The listener removes itself, so later animation ends do not try to resume again.
      removeAnimatorListener(this)
      // A continuation that is no longer active, for example one already cancelled, is not
      // resumed.
      if (cont.isActive) cont.resume(kotlin.Unit)
    }
  })
}
