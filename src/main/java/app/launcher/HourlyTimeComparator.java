/*
 * Compares elements by ascending timestampMillis after casting each to HourlyWeatherDataPoint, so
 * elements of any other type throw ClassCastException.
 */
package app.launcher;

import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint;

import java.util.Comparator;

public final class HourlyTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return CoroutineUtils.compareValues(((HourlyWeatherDataPoint) a).timestampMillis, ((HourlyWeatherDataPoint) b).timestampMillis);
    }
}
