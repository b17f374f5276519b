package app.launcher

/**
 * An event instance as the calendar receiver schedules it: start and end in UTC ms, the number of
 * days it spans (0 within one day) and whether its times follow the device's zone (adjustForZone)
 * rather than being all-day dates, and its title.
 */
data class CalendarEventInfo(
    val startUtc: Long,
    val endUtc: Long,
    val dayCount: Int,
    val adjustForZone: Boolean,
    val title: String = ""
)
