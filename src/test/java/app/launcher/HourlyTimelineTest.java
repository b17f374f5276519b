/*
 * Builds a small forecast from JSON with a current reading and two hourly points, then checks what
 * HourlyTimeline.summarizeAt reports for each unit flag and the time asked.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;

import dralalio.launcher.backend.model.common.WeatherForecast;

import org.junit.Test;

public class HourlyTimelineTest {
    /**
     * A fixed instant in milliseconds; the JSON times are in seconds, hence the NOW / 1000 below.
     */
    static final long NOW = 1_700_000_000_000L;

    static WeatherForecast forecast() {
        long t = NOW / 1000;
        String clear = "[{\"id\":800,\"description\":\"clear sky\",\"icon\":\"01d\"}]";
        // Temperatures are 10 now, 12 half an hour later and 14 an hour and a half later, all with
        // clear sky.
        String json = "{\"current\":{\"dt\":" + t + ",\"temp\":10,\"feels_like\":9,\"weather\":" + clear + "},"
                + "\"hourly\":[{\"dt\":" + (t + 1800) + ",\"temp\":12,\"feels_like\":11,\"pop\":0,\"weather\":" + clear + "},"
                + "{\"dt\":" + (t + 5400) + ",\"temp\":14,\"feels_like\":13,\"pop\":0,\"weather\":" + clear + "}]}";
        return new JsonCodec().decode(WeatherForecast.Companion.serializer(), json);
    }

    /** The summary interpolates between hours, in Celsius or Fahrenheit, until the next degree. */
    @Test
    public void summaryFollowsUnitsAndNextDegree() {
        CurrentSummary metric = new HourlyTimeline(forecast(), NOW, true).summarizeAt(NOW);
        assertEquals("10°", metric.temperature);
        // 10 to 12 degrees over half an hour: 10.5 is reached after a quarter of it (the time is
        // computed in float, a couple of minutes coarse at this epoch)
        assertEquals(NOW + 450_000L, metric.timestamp, 150_000L);
        CurrentSummary imperial = new HourlyTimeline(forecast(), NOW, false).summarizeAt(NOW);
        // 10 °C in Fahrenheit is 10 × 9 / 5 + 32 = 50.
        assertEquals("50°", imperial.temperature);
        CurrentSummary later = new HourlyTimeline(forecast(), NOW, true).summarizeAt(NOW + 900_000L);
        // A quarter hour in, halfway from 10 to 12, the summary reads 11.
        assertEquals("11°", later.temperature);
    }
}
