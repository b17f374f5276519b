package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import dralalio.launcher.backend.model.common.WeatherForecast;
import dralalio.launcher.core.LauncherApplication;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forecast fetch the weather source runs, against the weather server stand-in (stubs/weather). */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {
    private Process server;

    @After
    public void stopServer() {
        server.destroy();
        System.clearProperty("launcher.weather.url");
    }

    @Test
    public void forecastIsFetchedCachedAndSummarizedAndABadAnswerGivesNone() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/weather/WeatherServer.java", String.valueOf(port)).inheritIO().start();
        for (long deadline = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
        System.setProperty("launcher.weather.url", "http://127.0.0.1:" + port);
        LauncherReceiverSetup hub = LauncherApplication.from(RuntimeEnvironment.getApplication());
        File cache = new File(hub.context.getCacheDir(), "weather2");

        HourlyTimeline timeline = hub.weather.fetchWeatherData(new GeoPoint(48.85f, 2.35f), "en");
        assertNotNull(timeline);
        // the answer is kept as the cached forecast, and the summary shows its current temperature
        WeatherForecast kept = new JsonCodec().decode(WeatherForecast.Companion.serializer(),
                new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
        assertEquals(kept.current.temperature, timeline.forecast.current.temperature, 0f);
        assertEquals(kept.hourly.size(), timeline.hourlyPoints.size() - 1);
        assertFalse(timeline.forecast.hourly.isEmpty());

        // a place the server refuses (latitude out of range) gives no timeline, and the cache stays
        long before = cache.lastModified();
        assertNull(hub.weather.fetchWeatherData(new GeoPoint(120f, 2.35f), "en"));
        assertEquals(before, cache.lastModified());
    }
}
