/*
 * Compares elements by their timestamp field after casting each to MinutelyWeatherDataPoint;
 * HourlyTimeline sorts its minutely readings with it.
 */
package app.launcher;

import dralalio.launcher.backend.model.common.MinutelyWeatherDataPoint;

import java.util.Comparator;

public final class MinutelyTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return CoroutineUtils.compareValues(((MinutelyWeatherDataPoint) a).timestamp, ((MinutelyWeatherDataPoint) b).timestamp);
    }
}
