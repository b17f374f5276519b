/*
 * A HomeHsi row built with fixed base arguments and the caller's order; its three flags decide
 * what it shows. bind gathers the parts that are present (time, date, temperature, battery level,
 * event titles) into one header text, one part per line, and sets the weather icon. isContentSame
 * counts two cards as equal only when all three flags and the order match.
 */
package app.launcher

/**
 * The home page's glance card: the clock's time (unless the clock is hidden or swapped below the widget),
 * its date and, when the glance info has them, the current temperature (its condition as the icon), the
 * battery level and the current calendar events, in the info row (view type 3). A tap opens the
 * forecast dialog (GlanceInfoManager.openCalendar). Its order places it among the rows of its kind
 * beside the home widget (WidgetHsi).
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
        // Other holder types are left alone, since only InfoViewHolder has the header, icon and
        // action views written below.
        if (holder !is HomeTileAdapter.InfoViewHolder) return
        val clock = setup.clockFormatter
        // Parts that are turned off become null and listOfNotNull drops them. For example, with
        // the clock off, the calendar on and a battery level of 80, the header is the date, a
        // newline, then "80%".
        val time = if (showClock) clock.currentText else null
        val date = if (showCalendar) clock.formatDate() else null
        val info = setup.glanceInfoManager?.glanceInfo
        val weather = info?.weather
        val battery = info?.battery?.let { "${it.level}%" }
        val events = info?.calendarEvent?.events?.map { it.title }.orEmpty()
        // Event titles go after the fixed parts, one per line, in the order the glance info lists
        // them.
        holder.headerTextView.text = (listOfNotNull(time, date, weather?.temperature, battery) + events).joinToString("\n")
        // With no weather the resource id is 0, which clears any icon left on a recycled holder.
        holder.iconImageView.setImageResource(weather?.icon ?: 0)
        // a recycled holder may come from a prompt card, whose action text it still shows
        holder.action1TextView.text = null
    }

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: android.view.View) {
        setup.glanceInfoManager.openCalendar()
    }

    /** A long press on the clock opens the home widget sheet (its settings, as the sheet's hint says). */
    override fun onLongClick(holder: HomeTileAdapter.TileViewHolder, view: android.view.View): Boolean {
        PrefsDialogHelper.`showDialog$default`(PrefsDialogHelper(setup), false, 1)
        // Returning true reports the long press as handled.
        return true
    }

    override fun isContentSame(other: TileItem): Boolean =
        other is ClockHsi && other.showClock == showClock && other.showCalendar == showCalendar &&
            other.swapped == swapped && other.order == order
}
