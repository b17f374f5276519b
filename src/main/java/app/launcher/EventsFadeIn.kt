/*
 * A suspend lambda that fades the first view in, waits 150 ms, then starts the second view's 300
 * ms fade and suspends until it ends, which takes about 450 ms in all; the third constructor
 * argument is ignored.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The calendar dialog's two preview event rows (EventItemBinder) fade in one after the other. */
class EventsFadeIn(
    private val first: View,
    private val second: View,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FadeAnimator.fadeIn(first, 300)
        delay(150)
        FadeAnimator.fadeIn(second, 300).awaitEnd()
    }
}
