/*
 * Builds the forecast sheet from dialog_forecast, with a horizontal hourly list and a vertical
 * events list. It registers itself as the repository's listener and binds once during
 * construction. Each onUpdate rebinds all three parts from the repository's current snapshot,
 * weather data and events. dispose unregisters only while this dialog is still the listener.
 */
package app.launcher

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/**
 * The forecast dialog's view (ForecastRepository.createRequest): the weather now, the hourly
 * forecast as tiles, and the coming calendar events. It is bound again whenever the repository
 * reports new weather.
 */
class ForecastActionContext(host: DialogHost, model: ForecastRepository) :
    BaseSheetDialog<ForecastRepository>(host, model, R.layout.dialog_forecast), WeatherPlugin.Callback {

    /**
     * These initializers read content and context from the base dialog, and they run in order
     * before init.
     */
    private val nowView: TextView = content.findViewById(R.id.forecast_now)
    private val hourlyView: RecyclerView = content.findViewById(R.id.forecast_hourly)
    /**
     * The hourly adapter gets the weather data present at construction, or null when there is no
     * source.
     */
    private val hourlyAdapter = HourlyWeatherAdapter(context, model.source?.weatherData)
    private val eventsView: RecyclerView = content.findViewById(R.id.forecast_events)
    private val eventsAdapter = CalendarFeedAdapter(this, model.appComponent.getScope())

    init {
        hourlyView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        hourlyView.adapter = hourlyAdapter
        eventsView.layoutManager = LinearLayoutManager(context)
        eventsView.adapter = eventsAdapter
        // This is set before the first bind, so every later update rebinds through onUpdate.
        model.listener = this
        bind()
    }

    override fun onUpdate() = bind()

    override fun dispose() {
        // The listener is cleared only while it still points here, so a dialog that has since
        // taken it over keeps it.
        if (model.listener === this) {
            model.listener = null
        }
        super.dispose()
    }

    private fun bind() {
        val snapshot = model.snapshot
        val weather = model.source?.weatherData
        val metric = weather?.usesMetricUnits() ?: true
        // Hourly temperatures arrive in Celsius and are converted only for non-metric units; the
        // now interval below is formatted as given.
        fun temperature(celsius: Float) =
            WeatherRepository.getFormattedTemperature(if (metric) celsius else celsiusToFahrenheit(celsius))

        // The weather now: the stretch of the timeline that holds the present.
        val now = snapshot?.iconIntervals?.firstOrNull()
        // An empty or missing timeline hides the now line instead of leaving stale text.
        nowView.visibility = if (now == null) View.GONE else View.VISIBLE
        if (now != null) {
            // the timeline gives the temperature now in the user's units already
            nowView.text = WeatherRepository.getFormattedTemperature(now.temperature)
            // The icon goes on the start side, and the zeros clear the other three compound
            // drawables.
            nowView.setCompoundDrawablesRelativeWithIntrinsicBounds(now.icon, 0, 0, 0)
        }

        val clock = model.appComponent.getScope()
        // The hourly tiles: one per hour of the timeline, in time order (the adapter sorts by id).
        hourlyAdapter.items.submitList(snapshot?.hourly.orEmpty().mapNotNull { point ->
            val condition = point.primaryWeather ?: return@mapNotNull null
            // Points with no primary weather are skipped. The timestamp is passed first and serves
            // as the tile id the adapter sorts by.
            HourlyWeatherAdapter.HourlyWeatherItem(point.timestampMillis, context, WeatherRepository.getIconResource(condition),
                clock.formatAltTime(point.timestampMillis), temperature(point.temperature), point)
        })

        // The events list is rebuilt and replaced whole on every bind, with each event's fields
        // copied into a DateRange.
        eventsAdapter.items = model.events.map { event ->
            CalendarFeedAdapter.EventItem(DateRange(event.id, event.title, event.startTime, event.endTime,
                event.startDay, event.endDay, event.allDay, event.timeZone), event.color)
        }
    }
}
