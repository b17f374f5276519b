package app.launcher

import dralalio.launcher.backend.model.common.DailyWeatherDataPoint
import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint

/**
 * The forecast the weather dialog shows, taken at nowMillis: icon stretches, the hourly points
 * up to endOfDay (exclusive) and the daily points from today.
 */
class ForecastSnapshot(
    @JvmField val nowMillis: Long,
    @JvmField val endOfDay: Long,
    @JvmField val iconIntervals: List<IconInterval>,
    @JvmField val hourly: List<HourlyWeatherDataPoint>,
    @JvmField val daily: List<DailyWeatherDataPoint>
)
