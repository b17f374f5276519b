/*
 * Tests the weather source against a local weather server that runs as a child Java process. The
 * first test goes through fetchWeatherData and its cache file; the others go through the home
 * screen's weather dialog and clock card. Every test must call startServer first, because
 * stopServer destroys the process and clears launcher.weather.url unconditionally. The home screen
 * tests accept the weather dialog, feed a location fix, and read the card, whose weather appears
 * only after a pro grant.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.WeatherForecast;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.location.PlayServicesLocation;

/**
 * The forecast fetch the weather source runs, against the weather server stand-in (stubs/weather),
 * and its forecast on the home page's card.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {
    private Process server;

    @After
    public void stopServer() {
        server.destroy();
        System.clearProperty("launcher.weather.url");
    }

    /** The weather server stand-in on a free port, and the setting pointed at it. */
    private void startServer() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/weather/WeatherServer.java", String.valueOf(port)).inheritIO().start();
        // Retries every 100 ms until a connection succeeds; after 30 seconds the last IOException
        // is rethrown and fails the test.
        for (long deadline = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
        System.setProperty("launcher.weather.url", "http://127.0.0.1:" + port);
    }

    @Test
    public void forecastIsFetchedCachedAndSummarizedAndABadAnswerGivesNone() throws Exception {
        startServer();
        LauncherReceiverSetup hub = LauncherApplication.from(RuntimeEnvironment.getApplication());
        // The file the source keeps its forecast in, read back below to compare with the returned
        // timeline.
        File cache = new File(hub.context.getCacheDir(), "weather2");

        HourlyTimeline timeline = hub.weather.fetchWeatherData(new GeoPoint(48.85f, 2.35f), "en");
        assertNotNull(timeline);
        // the answer is kept as the cached forecast, and the summary shows its current temperature
        WeatherForecast kept = new JsonCodec().decode(WeatherForecast.Companion.serializer(),
                new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
        // The cached forecast and the returned one have exactly the same current temperature
        // (delta 0).
        assertEquals(kept.current.temperature, timeline.forecast.current.temperature, 0f);
        // The timeline holds one point more than the cached hourly list, so 24 hourly entries
        // would give 25 points.
        assertEquals(kept.hourly.size(), timeline.hourlyPoints.size() - 1);
        assertFalse(timeline.forecast.hourly.isEmpty());

        // a place the server refuses (latitude out of range) gives no timeline, and the cache stays
        long before = cache.lastModified();
        assertNull(hub.weather.fetchWeatherData(new GeoPoint(120f, 2.35f), "en"));
        assertEquals(before, cache.lastModified());
    }

    /** The device's fix at a place, as the location service hands it on. */
    private static void arrive(Application app, double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        // The shadow hands the fix to registered listeners, and settle runs whatever they post.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        HomeScreenStartTest.settle();
    }

    /** The weather dialog (as the home widget sheet's weather row opens it): its primary button tapped. */
    private static void tapWeatherDialogButton(HomeActivity home, LauncherReceiverSetup hub) {
        // Opens the dialog directly, then taps the positive button of the container's last child,
        // taken to be the dialog just shown.
        hub.weatherRepository.showWeatherInfoDialog();
        HomeScreenStartTest.settle();
        ViewGroup shown = home.getContainer();
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.alert_button_positive).performClick();
        HomeScreenStartTest.settle();
    }

    /** The home page's clock card, laid out once a running weather source has its forecast. */
    private static TextView clockCard(HomeActivity home, LauncherReceiverSetup hub) {
        // Up to 60 settle rounds, waiting only while a weather source exists but has no forecast
        // yet; with no source the loop ends at once.
        for (int i = 0; i < 60 && hub.glanceInfoManager.weather != null && hub.glanceInfoManager.glanceInfo.weather == null; i++) {
            HomeScreenStartTest.settle();
        }
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        ArrayList<View> found = new ArrayList<>();
        // The card is found by its formatted date text, and later lines of the same text hold the
        // temperature.
        root.findViewsWithText(found, hub.getClockFormatter().formatDate(), View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match; if nothing matches, get(0) throws IndexOutOfBoundsException.
        return (TextView) found.get(0);
    }

    @Test
    @Config(shadows = PlayServicesLocation.class)
    public void weatherEnabledShowsOnTheHomeCardOnlyBehindTheGateAndFollowsANewPlace() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions and marks the active network as having internet before
        // the home screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        HomeScreenStartTest.pastFirstStart(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        // Enable takes the device's place; without pro the card shows no weather
        tapWeatherDialogButton(home, hub);
        arrive(app, 48.25, 16.5);
        assertTrue(hub.preferences.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false));
        assertNull(hub.glanceInfoManager.weather);
        // Weather is enabled, yet without pro there is no source and no degree sign on the card.
        assertFalse(clockCard(home, hub).getText().toString().contains("°"));

        // behind the gate: the forecast of that place on the card
        HomeScreenStartTest.grantPro(hub);
        // With pro, the card's text ends with a newline followed by the current temperature.
        assertTrue(clockCard(home, hub).getText().toString().endsWith("\n" + hub.glanceInfoManager.glanceInfo.weather.temperature));
        // The point is stored as floats; 48.25 and 16.5 convert exactly, so equality with the
        // narrowed fix holds.
        assertEquals(new GeoPoint(48.25f, 16.5f), hub.glanceInfoManager.weather.getGeoPoint());
        // Keep enabled takes the device's new place, fetched at once
        tapWeatherDialogButton(home, hub);
        arrive(app, -33.9, 151.2);
        TextView card = clockCard(home, hub);
        // The source has moved to the new fix, compared as the floats -33.9f and 151.2f.
        assertEquals(new GeoPoint(-33.9f, 151.2f), hub.glanceInfoManager.weather.getGeoPoint());

        // the card's tap opens the forecast, whose "now" is the card's temperature (this US device: °F)
        String now = hub.glanceInfoManager.glanceInfo.weather.temperature;
        assertTrue(card.getText().toString(), card.getText().toString().endsWith("\n" + now));
        HomeScreenStartTest.clickable(card).performClick();
        HomeScreenStartTest.settle();
        ViewGroup shown = home.getContainer();
        // The forecast dialog's now field shows the same string as the card.
        assertEquals(now, ((TextView) shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.forecast_now)).getText().toString());
    }

    @Test
    @Config(shadows = PlayServicesLocation.class)
    public void weatherEnabledWithoutTheLocationPermissionStaysOnWithNoPlace() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        HomeScreenStartTest.pastFirstStart(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        HomeScreenStartTest.grantPro(hub);
        // no location permission granted: Enable keeps weather on, with no place taken and no crash
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        ArrayList<Throwable> crashes = new ArrayList<>();
        // Collects anything thrown on this thread instead of crashing, so the empty list checked
        // below shows that no crash happened.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        tapWeatherDialogButton(home, hub);
        // Restored before the assertions, so a failure below does not leave the collecting handler
        // in place.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals("[]", crashes.toString());
        assertTrue(hub.weatherRepository.isWeatherEnabled());
        // Without the permission, no place was saved even though weather stays enabled.
        assertNull(hub.weatherRepository.getSavedLocation());
    }
}
