package app.launcher

import android.text.format.DateFormat
import android.text.format.DateUtils

/**
 * The home page's glance card: the time (unless the clock is hidden or swapped below the widget),
 * the date and, when the glance info has it, the battery level, in the info row (view type 3).
 * Its order places it among the rows of its kind beside the home widget (WidgetHsi).
 */
class ClockHsi(
    setup: LauncherReceiverSetup,
    @JvmField val showClock: Boolean,
    @JvmField val showCalendar: Boolean,
    @JvmField val swapped: Boolean,
    order: Int
) : HomeHsi(setup, 2, order, 0, -2L) {

    override fun getViewType(): Int = 3

    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        if (holder !is HomeTileAdapter.InfoViewHolder) return
        val context = setup.context
        val now = System.currentTimeMillis()
        val time = if (showClock) DateFormat.getTimeFormat(context).format(now) else null
        val date = if (showCalendar) {
            DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE)
        } else null
        val battery = setup.glanceInfoManager?.glanceInfo?.battery?.let { "${it.level}%" }
        holder.headerTextView.text = listOfNotNull(time, date, battery).joinToString("\n")
    }

    override fun isContentSame(other: TileItem): Boolean =
        other is ClockHsi && other.showClock == showClock && other.showCalendar == showCalendar &&
            other.swapped == swapped && other.order == order
}
