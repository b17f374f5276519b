package app.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Plays the Lottie animation (the logo of the first-start dialog). */
fun LottieAnimationView.qz3hr21T8FSPUA0I4cJcI7() = playAnimation()

/** Suspends until the Lottie animation has ended. */
suspend fun LottieAnimationView.awaitAnimationEnd() = suspendCancellableCoroutine<kotlin.Unit> { cont ->
  addAnimatorListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      removeAnimatorListener(this)
      if (cont.isActive) cont.resume(kotlin.Unit)
    }
  })
}
