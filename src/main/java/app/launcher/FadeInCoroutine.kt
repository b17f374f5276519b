/*
 * Animates the dialog's positive button for 250 ms, suspends until that animation ends, then shows
 * and fades in the progress bar.
 */
package app.launcher

import android.view.View

class FadeInCoroutine(private val holder: FirstStartDialog) {
    suspend fun fadeIn() {
        val animator = FadeAnimator.animate(holder.positiveButton, 250L)
        // Suspends until the animation has ended
        animator.awaitEnd()
        holder.progressBar.visibility = View.VISIBLE
        FadeAnimator.fadeIn(holder.progressBar)
    }
}
