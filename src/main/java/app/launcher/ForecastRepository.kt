package app.launcher

import dralalio.launcher.core.LauncherApplication
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Unit

/**
 * Combines weather data from a [WeatherPlugin] with upcoming events from a [CalendarEventHelper].
 *
 * Registers itself with the [WeatherPlugin] and listens to [WeatherPlugin.Callback] for weather refresh.
 */
class ForecastRepository(
        val appComponent: AppState,
        val dataSource: CalendarEventHelper,
        val source: WeatherPlugin?,
        val withEvents: Boolean,
        block: (ForecastRepository) -> Unit
) : BaseLauncherViewModel(), WeatherPlugin.Callback {

    var snapshot: ForecastSnapshot? = null
    var events: List<EventItem> = emptyList()
    var listener: WeatherPlugin.Callback? = null

    init {
        refreshSnapshot()
        // Registering as the source's repository lets weather refreshes reach onUpdate; onReset
        // undoes this only while this instance is still registered.
        source?.callback = this
        // The callback runs only after events are loaded, so it always sees the final event list.
        appComponent.launch {
            loadEvents()
            block(this@ForecastRepository)
        }
    }

    suspend fun loadEvents() {
        events = if (!withEvents) {
            emptyList()
        } else {
            // The extended range looks 30 days ahead, otherwise 3 days
            var days = if (appComponent.settings.preferences().extendedRange) 30 else 3
            withContext(Dispatchers.IO) {
                val calendar = Calendar.getInstance()
                val start = calendar.timeInMillis
                calendar.add(Calendar.DATE, days)
                calendar.clearTimeBeforeDay()
                // Subtracting 1 ms makes the range end just before midnight, e.g. with 3 days it
                // stops at 23:59:59.999 on the third day after today.
                val end = calendar.timeInMillis - 1L
                // Instances where the user's attendee status is 2 are excluded.
                val selection = dataSource.buildSelection("selfAttendeeStatus != 2")
                val debug = LauncherApplication.isDebug
                val found = ArrayList<EventItem>()
                val zone = TimeZone.getDefault()
                dataSource.queryInstances(start, end, CalendarEventHelper.INSTANCE_PROJECTION, selection,
                        "begin ASC, event_id ASC", EventCursorReader(zone, found))
                found
            }
        }
    }

    fun refreshSnapshot() {
        val now = System.currentTimeMillis()

        // A refresh is requested first so the snapshot below is built from the latest weather data
        // the source holds.
        source?.maybeRefresh(now, true)

        snapshot = source?.hourlyTimeline?.let { weather ->
            val endOfDay = Calendar.getInstance().apply {
                // Adding two days and clearing the time gives midnight at the start of the day
                // after tomorrow, which is the exclusive end.
                add(Calendar.DAY_OF_YEAR, 2)
                clearTimeBeforeDay()
            }.timeInMillis

            val iconIntervals = weather.buildIconIntervals(now, false)

            // Hourly points after now and before the end of the day after tomorrow
            val hourlyList = weather.forecast.hourly.filter { item ->
                val t = item.timestampMillis
                // Points exactly at now are dropped; only strictly later ones are kept.
                1L + now <= t && t < endOfDay
            }

            val dayCalendar = Calendar.getInstance().apply {
                timeInMillis = now
                clearTimeBeforeDay()
            }
            val startOfDay = dayCalendar.timeInMillis
            // Adding 24 hours rather than one day means on a daylight-saving change the end may
            // not land on midnight.
            dayCalendar.add(Calendar.HOUR_OF_DAY, 24)
            val endOfToday = dayCalendar.timeInMillis

            // The daily list is only kept when its first day starts before the end of today
            val dailyList = weather.forecast.daily
                    .filter { it.date >= startOfDay }
                    .take(8)
                    .let { list ->
                        list.firstOrNull()?.takeIf { it.date < endOfToday }?.let { list } ?: emptyList()
                    }

            ForecastSnapshot(
                    nowMillis = now,
                    endOfDay = endOfDay,
                    iconIntervals = iconIntervals,
                    hourly = hourlyList,
                    daily = dailyList
            )
        }
    }

    override fun onUpdate() {
        refreshSnapshot()
        listener?.onUpdate()
    }

    override fun onReset() {
        // Clears the link only if another repository has not replaced this one.
        source?.takeIf { it.callback == this }?.callback = null
    }

    override fun createRequest(host: DialogHost): ActionContext<out BaseLauncherViewModel> = ForecastActionContext(host, this)

    companion object
}

/** Sets the calendar to the start (midnight) of its day. */
fun Calendar.clearTimeBeforeDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
