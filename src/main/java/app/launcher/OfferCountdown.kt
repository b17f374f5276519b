/*
 * Shows a live countdown to a deadline in a promotion tile's subtitle, refreshing it once per
 * second and returning after it shows zero.
 */
package app.launcher

import android.content.Context
import dralalio.launcher.R
import java.text.DecimalFormat
import kotlinx.coroutines.delay

suspend fun offerCountdown(
    holder: PurchaseTileAdapter.PromotionViewHolder,
    context: Context,
    deadlineMillis: Long
) {
    val strf = DecimalFormat("00")
    // Re-read the clock every 100 ticks so the countdown does not drift.
    while (true) {
        val totalSeconds = (deadlineMillis - System.currentTimeMillis()) / 1000
        // A deadline already past clamps to zero, so the text reads 00:00:00 once and the function
        // returns.
        var remainingSeconds = if (totalSeconds < 0) 0 else totalSeconds
        repeat(100) {
            val seconds = remainingSeconds % 60
            val minutes = (remainingSeconds / 60) % 60
            val hours = (remainingSeconds / 3600) % 24
            val days = remainingSeconds / 86400
            // Above three days, days get their own field; otherwise days fold into hours, e.g. 2
            // days 5 hours shows as 53:mm:ss.
            val formatted =
                if (days > 3)
                    "${strf.format(days)}:${strf.format(hours)}:${strf.format(minutes)}:${
                        strf.format(
                            seconds
                        )
                    }"
                else
                    "${strf.format(days * 24 + hours)}:${strf.format(minutes)}:${
                        strf.format(
                            seconds
                        )
                    }"

            holder.subtitleView.text = context.getString(R.string.purchase_pro_offer_ends_in, formatted)
            if (remainingSeconds == 0L) {
                return
            }
            // The delay suspends, so cancelling the calling coroutine ends the countdown here.
            delay(1000)
            remainingSeconds--
        }
    }
}
