package app.launcher

import java.util.TimeZone

/**
 * One calendar event instance as the calendar views show it: start and end in ms, start and end
 * julian day, all-day flag, the line under the title (description), colour and time zone.
 */
class EventItem(
    @JvmField val id: Long,
    @JvmField val title: String?,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val startDay: Int,
    @JvmField val endDay: Int,
    @JvmField val allDay: Boolean,
    @JvmField val description: String?,
    @JvmField val color: Int,
    @JvmField val timeZone: TimeZone
)
