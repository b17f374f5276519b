/*
 * Runs as a coroutine body that waits, fades in the percentage text, then loops forever. Each pass
 * advances a shared phase angle, shows a percentage taken from its cosine, shows the image during
 * the half-cycle past π, and moves the calendar forward to refresh the time and date labels. The
 * angle, flag and day state objects keep values between passes, so only changes trigger work.
 */
package app.launcher

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar
import kotlin.math.roundToInt

class ClockUpdater(
    private val holder: AnimationOwner,
    private val percentText: TextView,
    private val angleState: AngleState,
    private val flagState: FlagState,
    private val imageView: ImageView,
    private val calendar: Calendar,
    private val labelText: TextView,
    private val formatter: ClockFormatter,
    private val dayState: CounterState,
    private val dateText: TextView,
    @Suppress("UNUSED_PARAMETER") unused: Any? = null
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        Coroutines.delay(800L)

        FadeAnimator.fadeIn(percentText)

        Coroutines.delay(500L)

        while (true) {
            // Advance the phase one step around the circle
            angleState.angle =
                (angleState.angle + 0.04021238596594935) % 6.283185307179586

            // Range is 10 to 100: angle 0 gives cos 1 and 100%, angle π gives cos -1 and 10%.
            val progress = 10 + 90 * (0.5 + kotlin.math.cos(angleState.angle) / 2)

            val shouldAnimate = angleState.angle > 3.141592653589793

            if (shouldAnimate != flagState.value) {
                // The parent must be a ViewGroup or this cast throws.
                android.transition.TransitionManager.beginDelayedTransition(imageView.parent as android.view.ViewGroup)
                imageView.visibility =
                    if (shouldAnimate) View.VISIBLE
                    else View.GONE

                flagState.value = shouldAnimate

                Coroutines.delay(800L)
            }

            percentText.text =
                progress.roundToInt().toString() + "%"

            // Time moves 1 minute per pass while the image shows, 21 minutes otherwise.
            calendar.add(
                Calendar.MINUTE,
                if (shouldAnimate) 1 else 21
            )

            val day = calendar[Calendar.DAY_OF_YEAR]

            labelText.text =
                formatter.formatTime(calendar)

            // The date text is reformatted only when the day of year changes.
            if (day != dayState.value) {
                dayState.value = day

                dateText.text =
                    android.text.format.DateFormat.format(
                        formatter.dateFormat,
                        calendar
                    )
            }

            Coroutines.delay(64L)
        }
    }
}
