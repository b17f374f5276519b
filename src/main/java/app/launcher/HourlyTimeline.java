/*
 * Merges a forecast's current reading and its hourly points into one list sorted by
 * timestampMillis, then answers time-based questions about that list. findSurroundingHours finds
 * the points on either side of a moment, and interpolateHourly blends those two points linearly.
 * buildIconIntervals splits the next half hour into icon intervals from the minutely precipitation
 * and falls back to the interpolated hour when there is none. summarizeAt takes the first interval
 * and works out when its icon or rounded temperature should next change. Every lookup relies on
 * the ascending order the constructor sets up.
 */
package app.launcher;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.CurrentWeatherDataPoint;
import dralalio.launcher.backend.model.common.DailyWeatherDataPoint;
import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint;
import dralalio.launcher.backend.model.common.MinutelyWeatherDataPoint;
import dralalio.launcher.backend.model.common.WeatherCondition;
import dralalio.launcher.backend.model.common.WeatherForecast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HourlyTimeline {
    public final ArrayList<HourlyWeatherDataPoint> hourlyPoints;
    public final WeatherForecast forecast;
    /**
     * Chooses, wherever a temperature is read here, between a point's temperature field and its
     * getTemperature() result; it is not final, so it can be switched after construction.
     */
    public boolean apparent;
    public final long timestampMillis;

    /**
     * The now argument is only stored as timestampMillis and plays no part in building the list.
     */
    public HourlyTimeline(WeatherForecast forecast, long now, boolean preferApparent) {
        float precipForCurrentHour;

        this.forecast = forecast;
        this.timestampMillis = now;
        this.apparent = preferApparent;

        ArrayList<HourlyWeatherDataPoint> points = new ArrayList<>(forecast.hourly.size() + 1);
        // The current reading has no probability of its own, so it borrows the first hourly
        // entry's value, or 0 when the hourly list is empty.
        HourlyWeatherDataPoint firstHour = CollectionUtils.firstOrNull(forecast.hourly);
        if (firstHour != null) {
            precipForCurrentHour = firstHour.precipitationProbability;
        } else {
            precipForCurrentHour = 0f;
        }
        CurrentWeatherDataPoint current = forecast.current;
        HourlyWeatherDataPoint currentPoint = new HourlyWeatherDataPoint(
                current.timestamp, current.temperature, current.feelsLike,
                precipForCurrentHour, current.weather);
        // The current point is always added, so hourlyPoints holds at least one entry.
        points.add(currentPoint);
        points.addAll(forecast.hourly);
        // Sorting slots the current point in among the hourly ones; the scans in
        // findSurroundingHours and buildIconIntervals depend on this order.
        if (points.size() > 1) CoroutineUtils.sortWith(points, new HourlyTimeComparator());
        hourlyPoints = points;
    }

    /**
     * Returns null only when findSurroundingHours finds neither neighbour; with just one neighbour
     * it returns that point unchanged. Example: prev at 12:00 with 10°, next at 13:00 with 14°,
     * and now at 12:15 give a fraction of 0.25 and a temperature of 11°, with prev's condition
     * because 0.25 < 0.5.
     */
    public final HourlyWeatherDataPoint interpolateHourly(long now) {
        android.util.Pair<HourlyWeatherDataPoint, HourlyWeatherDataPoint> pair = findSurroundingHours(now);
        HourlyWeatherDataPoint prev = pair.first;
        HourlyWeatherDataPoint next = pair.second;
        if (prev == null) {
            return next;
        }
        if (next == null) {
            return prev;
        }
        long prevMillis = prev.timestampMillis;
        long nextMillis = next.timestampMillis;
        // Equal timestamps would make a zero domain, so the later point is returned before any
        // division.
        if (prevMillis == nextMillis) {
            return next;
        }
        if (!(prevMillis < nextMillis)) {
            throw new IllegalArgumentException((prevMillis + " > " + nextMillis).toString());
        }
        // Pairs from findSurroundingHours have prev at or before now and next strictly after it,
        // so they satisfy these checks.
        if (prevMillis > now || nextMillis < now) {
            throw new IllegalArgumentException(("now (" + now + ") not in between " + prevMillis + " and " + nextMillis).toString());
        }
        long domain = nextMillis - prevMillis;
        if (domain == 0L) {
            throw new IllegalArgumentException("Can't reverse interpolate with domain size of 0");
        }
        float fraction = (float) (now - prevMillis) / domain;
        float temperature = prev.temperature + (next.temperature - prev.temperature) * fraction;
        float feelsLike = prev.feelsLike + (next.feelsLike - prev.feelsLike) * fraction;
        // The condition of the nearer hour is taken over
        WeatherCondition condition;
        if (fraction < 0.5f) {
            condition = prev.getPrimaryWeather();
        } else {
            condition = next.getPrimaryWeather();
        }
        // Without a primary condition, the result carries an empty condition list.
        List<WeatherCondition> conditions = condition != null ? Collections.singletonList(condition) : kotlin.collections.EmptyList.INSTANCE;
        float precipitation = prev.precipitationProbability + (next.precipitationProbability - prev.precipitationProbability) * fraction;
        return new HourlyWeatherDataPoint(now / 1000L, temperature, feelsLike, precipitation, conditions);
    }

    /**
     * Returns (null, null) when now is more than 12 hours after the current reading or more than
     * an hour after the last point. Otherwise it walks the sorted list to the first point strictly
     * after now and pairs that point with the one before it; the first element is null when now
     * precedes every point. When no point lies after now, it returns (null, last), and
     * interpolateHourly then yields the last point as it is.
     */
    public final android.util.Pair<HourlyWeatherDataPoint, HourlyWeatherDataPoint> findSurroundingHours(long now) {
        if (now > forecast.current.timestampMillis + 43200000L
                || hourlyPoints.isEmpty()
                || now > CollectionUtils.last(hourlyPoints).timestampMillis + 3600000L) {
            return new android.util.Pair<>(null, null);
        }
        HourlyWeatherDataPoint before = null;
        for (HourlyWeatherDataPoint hour : hourlyPoints) {
            if (hour.timestampMillis > now) {
                return new android.util.Pair<>(before, hour);
            }
            before = hour;
        }
        return new android.util.Pair<>(null, CollectionUtils.last(hourlyPoints));
    }

    /**
     * Splits the half hour starting at {@code now} into icon intervals, using the minutely
     * precipitation where available and the interpolated hourly forecast otherwise.
     *
     * @param now - the current time
     * @param firstOnly - whether only the first interval is needed
     */
    public final List<IconInterval> buildIconIntervals(long now, boolean firstOnly) {
        // The window is the 30 minutes after now, and minutely readings outside (now, now + 30
        // min] are ignored.
        long intervalEnd = now + 1800000L;
        List<IconInterval> iconIntervals;
        if (hourlyPoints.isEmpty()) {
            iconIntervals = kotlin.collections.EmptyList.INSTANCE;
        } else {
            // Readings are sorted first because the scan below assumes time order and stops at the
            // first reading past the window.
            Collection<MinutelyWeatherDataPoint> minutely = CollectionUtils.sortedWith(forecast.minutely, new MinutelyTimeComparator());
            List<PrecipSegment> segments;
            if (!minutely.isEmpty()) {
                segments = new ArrayList<>(3);
                // latestNoPrecipTime is the start of the open segment; earliestPrecipTime marks
                // where a pending state change began, and it equals latestNoPrecipTime when no
                // change is pending.
                long latestNoPrecipTime = now;
                long earliestPrecipTime = latestNoPrecipTime;
                Boolean precipState = null;
                float maxPrecipitationDuringPrecipInterval = 0.0f;
                boolean stoppedEarly = false;
                for (MinutelyWeatherDataPoint point : minutely) {
                    if (point.timestampMillis <= now) {
                        continue;
                    }
                    if (point.timestampMillis > intervalEnd) {
                        break;
                    }
                    // Readings above 0.1 count as rain; the running maximum covers every reading
                    // since the last reset, not only the wet ones.
                    boolean raining = point.precipitation > 0.1f;
                    maxPrecipitationDuringPrecipInterval = DelayMath.max(maxPrecipitationDuringPrecipInterval, point.precipitation);
                    if (precipState == null) {
                        precipState = raining;
                    }
                    if (!StringUtils2.areEqual(precipState, raining)) {
                        // A changed state only starts a new segment once it has lasted for 3 minutes
                        if (earliestPrecipTime > latestNoPrecipTime) {
                            // Example: dry until minute 5, then rain from minute 5. The change
                            // becomes pending at minute 5 and is committed at minute 8, which adds
                            // a dry segment [now, now + 5 min) with precipitation 0, after which
                            // the open segment starts at minute 5.
                            if (point.timestampMillis >= earliestPrecipTime + 180000L) {
                                // The closed segment has the old state, so its precipitation is 0
                                // when the new state is rain, and the running maximum when the new
                                // state is dry.
                                segments.add(new PrecipSegment(latestNoPrecipTime, earliestPrecipTime, raining ? 0 : maxPrecipitationDuringPrecipInterval));
                                latestNoPrecipTime = earliestPrecipTime;
                                precipState = raining;
                                if (firstOnly) {
                                    stoppedEarly = true;
                                    break;
                                }
                                // Switching to dry resets the maximum, while switching to rain
                                // keeps it.
                                maxPrecipitationDuringPrecipInterval = raining ? maxPrecipitationDuringPrecipInterval : 0.0f;
                            }
                        } else {
                            earliestPrecipTime = point.timestampMillis;
                        }
                    } else if (earliestPrecipTime > latestNoPrecipTime) {
                        // A reading that matches the current state cancels a pending change that
                        // has lasted less than 3 minutes.
                        earliestPrecipTime = latestNoPrecipTime;
                    }
                }
                // The open segment runs to the end of the window. With no reading inside the
                // window, precipState stays null and a single dry segment covers the whole window,
                // so segments is never empty when minutely data exists.
                if (!stoppedEarly) {
                    float changeOrTracePrecip = StringUtils2.areEqual(precipState, true) ? maxPrecipitationDuringPrecipInterval : 0.0f;
                    segments.add(new PrecipSegment(latestNoPrecipTime, intervalEnd, changeOrTracePrecip));
                }
            } else {
                segments = kotlin.collections.EmptyList.INSTANCE;
            }
            if (segments.isEmpty()) {
                // No minutely data, just use hourly icon
                HourlyWeatherDataPoint hour = interpolateHourly(now);
                WeatherCondition weather = hour != null ? hour.getPrimaryWeather() : null;
                if (weather != null) {
                    int iconResource = WeatherRepository.Companion.getIconResource(weather);
                    float temperature = apparent ? hour.temperature : hour.getTemperature();
                    iconIntervals = Collections.singletonList(new IconInterval(iconResource, temperature, 0.0f, false, now, intervalEnd));
                } else {
                    iconIntervals = kotlin.collections.EmptyList.INSTANCE;
                }
            } else {
                iconIntervals = new ArrayList<>(firstOnly ? 1 : segments.size());
                for (PrecipSegment segment : segments) {
                    // Each segment takes its hourly condition, temperature and probability from
                    // the interpolation at the segment's start.
                    HourlyWeatherDataPoint middle = interpolateHourly(segment.startMillis);
                    WeatherCondition condition2 = middle != null ? middle.getPrimaryWeather() : null;
                    IconInterval iconInterval = null;
                    if (condition2 != null) {
                        // Icon level 1 stands for dry weather
                        boolean hourlyClassificationIsWet = WeatherRepository.Companion.getIconLevel(condition2) != 1;
                        boolean segmentIsWet = segment.precipitation != 0.0f;
                        int icon;
                        if (hourlyClassificationIsWet == segmentIsWet) {
                            // This classification works across the whole interval
                            icon = WeatherRepository.Companion.getIconResource(condition2);
                        } else {
                            int newMissingClassification;
                            if (segmentIsWet) {
                                // Looks up the first wet hourly around the segment
                                newMissingClassification = 1;
                                // The window spans from one hour before the segment's start to
                                // four hours after its end, both ends inclusive; the scan stops at
                                // the first wet level, and otherwise the last dry level it found
                                // remains.
                                kotlin.ranges.LongRange window = new kotlin.ranges.LongRange(segment.startMillis - 3600000L, segment.endMillis + 14400000L);
                                for (HourlyWeatherDataPoint hourly : hourlyPoints) {
                                    if (!window.contains(hourly.timestampMillis)) continue;
                                    WeatherCondition presenter = hourly.getPrimaryWeather();
                                    if (presenter == null) continue;
                                    newMissingClassification = WeatherRepository.Companion.getIconLevel(presenter);
                                    if (newMissingClassification != 1) break;
                                }
                                if (newMissingClassification == 1) {
                                    // Falls back to the day containing the segment
                                    DailyWeatherDataPoint matchingDailyIcon = null;
                                    // The first daily point whose timestamp lies 0 to 24 hours
                                    // before the segment's start is used.
                                    for (DailyWeatherDataPoint daily : forecast.daily) {
                                        long dailyTimeDelta = segment.startMillis - daily.timestampMillis;
                                        if (0 <= dailyTimeDelta && 86400000L >= dailyTimeDelta) {
                                            matchingDailyIcon = daily;
                                            break;
                                        }
                                    }
                                    if (matchingDailyIcon != null) {
                                        WeatherCondition dailyCondition = matchingDailyIcon.getPrimaryWeather();
                                        if (dailyCondition != null) {
                                            newMissingClassification = WeatherRepository.Companion.getIconLevel(dailyCondition);
                                        }
                                    }
                                }
                                if (newMissingClassification == 1) {
                                    // Otherwise the temperature decides the kind of precipitation
                                    float intervalTemp = middle.temperature;
                                    // Example: 1.0° is neither above 2.4 nor below -0.2, which
                                    // gives level 4 and the sleet icon; 5° gives level 2 (light
                                    // rain) and -3° gives level 3 (snow).
                                    newMissingClassification = intervalTemp > 2.4f ? 2 :
                                            intervalTemp < -0.19999999f ? 3 :
                                                    4;
                                }
                                if (newMissingClassification == 1) {
                                    throw new IllegalArgumentException("Failed requirement.".toString());
                                }
                            } else {
                                // A dry segment under a wet hourly forecast is shown as cloudy.
                                newMissingClassification = 1;
                            }
                            int som = newMissingClassification;
                            // Levels 1 to 5 map to cloudy, light rain, snow, sleet and
                            // thunderstorm; any other level returned by the hourly or daily lookup
                            // throws.
                            switch (som - 1) {
                                case 0 -> icon = R.drawable.ic_weather_cloudy;
                                case 1 -> icon = R.drawable.ic_weather_rain_light;
                                case 2 -> icon = R.drawable.ic_weather_snow;
                                case 3 -> icon = R.drawable.ic_weather_sleet;
                                case 4 -> icon = R.drawable.ic_weather_thunderstorm;
                                default -> throw new NoWhenBranchMatchedException();
                            }
                        }
                        float segmentTemp = apparent ? middle.temperature : middle.getTemperature();
                        // Wet segments show at least 50% precipitation chance, dry ones at most 50%
                        float precipChanceMin = middle.precipitationProbability;
                        float precipChanceMax = segmentIsWet ? DelayMath.max(precipChanceMin, 0.5f) : DelayMath.min(precipChanceMin, 0.5f);
                        iconInterval = new IconInterval(icon, segmentTemp, precipChanceMax, segmentIsWet, segment.startMillis, segment.endMillis);
                    }
                    // Segments whose start has no interpolated condition are dropped, so the
                    // result can be shorter than segments.
                    if (iconInterval != null) {
                        iconIntervals.add(iconInterval);
                        if (firstOnly) {
                            break;
                        }
                    }
                }
            }
        }
        return iconIntervals;
    }

    /**
     * Returns null when no interval can be built. Otherwise the summary pairs the first interval's
     * formatted temperature and icon with transitionMillis, the earliest moment either may change,
     * or Long.MAX_VALUE when there is no next hourly point.
     */
    public final CurrentSummary summarizeAt(long now) {
        List<IconInterval> iconSequence = buildIconIntervals(now, true);
        if (iconSequence.isEmpty()) return null;
        IconInterval relevantIcon = CollectionUtils.first(iconSequence);
        // The first interval always starts at now, whether it comes from the first segment or from
        // the hourly-only interval.
        if (!(relevantIcon.startMillis == now && relevantIcon.endMillis > now)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        android.util.Pair<HourlyWeatherDataPoint, HourlyWeatherDataPoint> pair = findSurroundingHours(now);
        HourlyWeatherDataPoint hourly1 = pair.first;
        HourlyWeatherDataPoint hourly2 = pair.second;
        long transitionMillis = Long.MAX_VALUE;
        if (hourly2 != null) {
            // The icon is taken as stable until the interval ends or the next hourly point
            // arrives, whichever comes sooner.
            transitionMillis = Math.min(relevantIcon.endMillis, hourly2.timestampMillis);
            WeatherCondition nextMid = hourly2.getPrimaryWeather();
            // A missing condition on the next hour also counts as an icon change.
            boolean midIndicatesIconChange = nextMid == null || relevantIcon.icon != WeatherRepository.Companion.getIconResource(nextMid);
            if (midIndicatesIconChange && hourly1 != null) {
                // The icon may change halfway between the surrounding hours
                long midpoint = (hourly1.timestampMillis + hourly2.timestampMillis) / 2L;
                if (midpoint > now) {
                    transitionMillis = Math.min(midpoint, transitionMillis);
                }
            }
            float from = relevantIcon.temperature;
            float to = apparent ? hourly2.temperature : hourly2.getTemperature();
            // Example: 20.3° rising to 22.0° gives a boundary of 20.5 and a fraction of 0.2/1.7 ≈
            // 0.118, so with the next hour 60 minutes away the degree changes about 7 minutes
            // after now.
            if (CoroutineUtils.roundToInt(from) != CoroutineUtils.roundToInt(to)) {
                // Time at which the rounded temperature reaches the next degree
                float regionBoundary = CoroutineUtils.roundToInt(from);
                // Falling temperatures use -0.501, for example 19.499 starting from 20, so the
                // boundary lies just below the half-way value.
                float boundaryValue = regionBoundary + (from > to ? -0.501f : 0.5f);
                float fraction1;
                if (to - from == 0.0f) {
                    throw new IllegalArgumentException("Can't reverse interpolate with domain size of 0");
                } else {
                    fraction1 = (boundaryValue - from) / (to - from);
                }
                // The interpolation runs from the interval's start to the next hourly timestamp.
                long nextDegreeChange = (long) (relevantIcon.startMillis + (hourly2.timestampMillis - relevantIcon.startMillis) * fraction1);
                transitionMillis = Math.min(nextDegreeChange, transitionMillis);
            }
        }
        return new CurrentSummary(transitionMillis, WeatherRepository.Companion.getFormattedTemperature(relevantIcon.temperature), relevantIcon.icon);
    }

    /**
     * Holds no state, and the constructor ignores its marker argument.
     */
    public static final class TimelineCompanion {
        public TimelineCompanion(DefaultConstructorMarker marker) {
        }

    }

    public static final TimelineCompanion Companion = new TimelineCompanion(null);
}
