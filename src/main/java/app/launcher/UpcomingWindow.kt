package app.launcher

import android.content.Context

/**
 * The calendar events current at one time, as the glance card shows them with the clock's
 * formatter, and the time (changeMillis) at which that set may change.
 */
data class UpcomingWindow(
    val context: Context,
    val formatter: ClockFormatter,
    val events: List<CalendarEventInfo>,
    val changeMillis: Long
)
