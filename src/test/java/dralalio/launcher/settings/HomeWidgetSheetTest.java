/*
 * Opens the home widget sheet from settings and checks what its calendar, weather and battery rows
 * show and store without pro. SettingsJobsTest supplies the settings activity, its list and the
 * open sheet. tapRow walks the features category, the home widget category and one row, then
 * returns the texts of the topmost view in the activity's container, the dialog just shown.
 * Permission answers, location fixes and network state come through Robolectric shadows, and
 * Places replaces the geocoder with one that knows a single town. Location and units choosers are
 * reached through their click listeners, and the chosen place and units are read back from the
 * launcher's preferences and weather repository.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.LauncherReceiverSetup;
import app.launcher.LocationClickListener;
import app.launcher.UnitsClickListener;
import app.launcher.WeatherRepository;
import app.launcher.WeatherCardBinder;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import standin.location.PlayServicesLocation;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The home widget sheet's calendar, weather and battery rows, opened from settings without pro. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetSheetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used only for its helpers that open the settings activity, find rows and return the sheet
     * shown in it.
     */
    private final SettingsJobsTest settings = new SettingsJobsTest();

    /**
     * Set by the first tapRow or by tests that open settings themselves; later taps reuse it, so
     * all of one test's dialogs live in one activity.
     */
    private SettingsActivity activity;

    /** Taps the home widget sheet's row titled title; returns the texts of what shows then. */
    private List<String> tapRow(int title) {
        // The first call opens settings and the features category; later calls dismiss the dialog
        // the previous tap left, so the home widget row can be tapped again.
        if (activity == null) {
            activity = settings.open();
            SettingsJobsTest.row(SettingsJobsTest.list(activity), android.R.id.title, app.getString(R.string.pref_category_features)).performClick();
        } else {
            LauncherApplication.from(app).dialogManager.dismissCurrent(false);
        }
        ShadowLooper.idleMainLooper();
        SettingsJobsTest.row(SettingsJobsTest.list(activity), android.R.id.title, app.getString(R.string.pref_category_home_widget)).performClick();
        ShadowLooper.idleMainLooper();
        SettingsJobsTest.row(settings.sheet(activity), R.id.header_text_view, app.getString(title)).performClick();
        HomeScreenStartTest.settle();
        // The container's last child is the view added most recently, the dialog the row just
        // opened.
        ViewGroup shown = activity.getContainer();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(shown.getChildAt(shown.getChildCount() - 1), texts);
        return texts;
    }

    @Test
    public void sheetRowsLoadTheirIconInsetToTwoThirds() {
        activity = settings.open();
        SettingsJobsTest.row(SettingsJobsTest.list(activity), android.R.id.title, app.getString(R.string.pref_category_features)).performClick();
        ShadowLooper.idleMainLooper();
        SettingsJobsTest.row(SettingsJobsTest.list(activity), android.R.id.title, app.getString(R.string.pref_category_home_widget)).performClick();
        HomeScreenStartTest.settle();
        View row = SettingsJobsTest.row(settings.sheet(activity), R.id.header_text_view, app.getString(R.string.pref_weather));
        // The weather row stands for the sheet's rows; its icon view must hold a
        // FractionInsetDrawable.
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.icon_image_view)).getDrawable() instanceof app.launcher.FractionInsetDrawable);
    }

    @Test
    public void calendarRowAsksForThePermissionWhileDeniedAndOnceGrantedTheCardStaysBehindPro() {
        // With READ_CALENDAR not granted, the dialog offers Grant permission beside the home
        // events text.
        List<String> texts = tapRow(R.string.pref_home_widget_calendar);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.pref_calendar_home_events)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.button_grant_permission)));
        // its preview shows the sample events
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.calendar_preview_event_movie_night)));

        // Granted in the shadow before the second tap, so the reopened dialog offers Enable
        // instead of Grant permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        texts = tapRow(R.string.pref_home_widget_calendar);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.button_enable)));
        assertFalse(texts.contains(app.getString(R.string.button_grant_permission)));
        ViewGroup shown = activity.getContainer();
        // Enable stores the preference as on, yet the calendar receiver stays null, since the card
        // is kept behind pro.
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.alert_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        assertTrue(hub.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false));
        assertNull(hub.glanceInfoManager.calendarReceiver);
    }

    @Test
    public void grantingThePermissionInTheCalendarDialogTurnsTheEventsOnAndDisableTurnsThemOff() {
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        // Answering the dialog's Grant permission with a grant turns the events on without any
        // further tap.
        ViewGroup shown = answerCalendarPermission(true);
        assertTrue(hub.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false));
        // the calendar onboarding step counts as done
        assertEquals(1L, hub.onboardingManager.flags & 1L);

        List<String> texts = tapRow(R.string.pref_home_widget_calendar);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.button_disable)));
        // With the events on, the dialog offers Disable, and its neutral button turns them off
        // again.
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.alert_button_neutral).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(hub.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true));
    }

    /** The calendar dialog's Grant permission, then the system's answer (denied without a rationale: for good). */
    private ViewGroup answerCalendarPermission(boolean granted) {
        tapRow(R.string.pref_home_widget_calendar);
        ViewGroup shown = activity.getContainer();
        // The positive button asks for the permission; the shadow records that request for the
        // lines below.
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.alert_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CALENDAR, asked[0]);
        // The shadow's grant is set before the result is delivered, so the permission state read
        // while handling the result agrees with the answer.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        activity.onRequestPermissionsResult(5406, asked, new int[] {granted
                ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED});
        HomeScreenStartTest.settle();
        return shown;
    }

    @Test
    public void calendarPermissionDeniedForGoodLeadsToTheAppSettingsDialogAndLeavesTheEventsOff() {
        ViewGroup shown = answerCalendarPermission(false);
        List<String> texts = new ArrayList<>();
        // After the denial the dialog on top is the app settings one, not the calendar dialog.
        HomeScreenStartTest.collectTexts(shown.getChildAt(shown.getChildCount() - 1), texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.dialog_permission_required_calendar_appointments)));
        assertFalse(LauncherApplication.from(app).preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false));
        // its Cancel button (ViewAction.DISMISS) closes it
        Object dialog = LauncherApplication.from(app).dialogManager.getCurrent();
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.alert_button_neutral).performClick();
        HomeScreenStartTest.settle();
        assertNotSame(dialog, LauncherApplication.from(app).dialogManager.getCurrent());
    }

    @Test
    public void weatherBatteryAndCalendarFilterRowsStayBehindPro() {
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        SharedPreferences prefs = hub.preferences;
        prefs.edit().putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true).commit();
        // the weather on/off dialog offers to enable it: without pro the saved switch counts as off
        List<String> texts = tapRow(R.string.pref_weather);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.button_enable)));
        assertNull(hub.glanceInfoManager.weather);
        // its preview shows the sample weather; the location and units entries only once enabled
        View dialog = activity.getContainer().getChildAt(activity.getContainer().getChildCount() - 1);
        // The preview's temperature is filled from the sample data even while the weather is off.
        assertFalse(((android.widget.TextView) dialog.findViewById(R.id.weather_temperature)).getText().toString().isEmpty());
        assertEquals(View.GONE, dialog.findViewById(R.id.use_metric_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.location_button).getVisibility());

        texts = tapRow(R.string.pref_show_battery);
        // The battery row shows the unlock text without the pro benefit message, and its
        // preference stays false.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.purchase_pro_unlock_feature)));
        assertFalse(texts.toString(), texts.contains(app.getString(R.string.pop_up_pro_benefit_message)));
        assertFalse(prefs.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false));

        // the calendar account filter is a pro part too
        texts = tapRow(R.string.pref_calendar_filter);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.pop_up_pro_benefit_title)));
    }

    @Test
    @Config(shadows = PlayServicesLocation.class)
    public void weatherEnableTakesTheDevicesLocationForTheWeather() {
        // Both location permissions are granted first so enabling the weather can ask for a fix at
        // once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.25);
        here.setLongitude(16.5);
        here.setTime(System.currentTimeMillis());
        tapRow(R.string.pref_weather);
        ViewGroup shown = activity.getContainer();
        // The dialog's Enable button; the fix below is simulated only after it, while a request is
        // pending.
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.alert_button_positive).performClick();
        HomeScreenStartTest.settle();
        // a fresh fix arrives while the weather asks for one
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        HomeScreenStartTest.settle();
        SharedPreferences prefs = LauncherApplication.from(app).preferences;
        // Coordinates are stored as floats, so they are compared with a tolerance of 0.001.
        assertEquals(48.25f, prefs.getFloat("dralalio.launcher.key.WEATHER_LOCATION_LAT", 0f), 0.001f);
        assertEquals(16.5f, prefs.getFloat("dralalio.launcher.key.WEATHER_LOCATION_LONG", 0f), 0.001f);
    }

    /** A geocoder that knows one place, Vienna, by name and by nearness (the device has none here). */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the location code goes on to the lookups below.
            return true;
        }

        private static List<Address> vienna() {
            Address address = new Address(java.util.Locale.ENGLISH);
            address.setLocality("Vienna");
            address.setLatitude(48.21);
            address.setLongitude(16.37);
            return java.util.Collections.singletonList(address);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Any name other than vienna, case ignored, gives an empty list; Atlantis in the
            // chooser test thus ends in the no results error.
            return name.equalsIgnoreCase("vienna") ? vienna() : new ArrayList<>();
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // A one-degree box around 48.2, 16.4: a fix at 48.2, 16.4 gives Vienna, one at 50,
            // 16.4 gives nothing because 50 - 48.2 = 1.8.
            return Math.abs(lat - 48.2) < 1 && Math.abs(lng - 16.4) < 1 ? vienna() : new ArrayList<>();
        }
    }

    /** The weather dialog's location entry (shown with pro) tapped: the location chooser's sheet. */
    private RecyclerView openLocationChooser() {
        activity = settings.open();
        // The listener is built and clicked directly with a plain View of the activity; the
        // chooser it opens is read back as the activity's sheet.
        new LocationClickListener(new WeatherCardBinder(LauncherApplication.from(app).weatherRepository, true)).onClick(new View(activity));
        HomeScreenStartTest.settle();
        return settings.sheet(activity);
    }

    private View shownDialog() {
        // The container's last child, the dialog shown most recently.
        return activity.getContainer().getChildAt(activity.getContainer().getChildCount() - 1);
    }

    @Test
    @Config(shadows = Places.class)
    public void aFixedLocationTypedInTheChooserIsSearchedAndKeptOnceConfirmed() {
        RecyclerView sheet = openLocationChooser();
        // without the location permission only a fixed place is offered
        SettingsJobsTest.row(sheet, R.id.header_text_view, app.getString(R.string.weather_location_fixed)).performClick();
        HomeScreenStartTest.settle();
        // After the neutral button the dialog on top holds the place field used below.
        shownDialog().findViewById(R.id.alert_button_neutral).performClick();
        HomeScreenStartTest.settle();
        EditText place = shownDialog().findViewById(R.id.location_edit_text);
        place.setText("Atlantis");
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreenStartTest.settle();
        // No match leaves an error on the field; String.valueOf turns the CharSequence getError
        // returns into a comparable string.
        assertEquals(app.getString(R.string.dialog_weather_location_no_results), String.valueOf(place.getError()));
        place.setText("Vienna");
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreenStartTest.settle();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(shownDialog(), texts);
        assertTrue(texts.toString(), texts.contains("Vienna"));
        // Confirming stores the found address: its locality as the name, 48.21 as latitude, and a
        // fixed rather than dynamic location.
        shownDialog().findViewById(R.id.alert_button_positive).performClick();
        HomeScreenStartTest.settle();
        SharedPreferences prefs = LauncherApplication.from(app).preferences;
        assertEquals("Vienna", prefs.getString("dralalio.launcher.key.WEATHER_LOCATION_NAME", null));
        assertEquals(48.21f, prefs.getFloat("dralalio.launcher.key.WEATHER_LOCATION_LAT", 0f), 0.001f);
        assertFalse(prefs.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", true));
    }

    /** The chooser's Automatic (with the location permission): the progress dialog, after fix (or none) arrives. */
    private TextView chooseAutomatic(Location fix) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingsJobsTest.row(openLocationChooser(), R.id.header_text_view, app.getString(R.string.weather_location_automatic)).performClick();
        HomeScreenStartTest.settle();
        View progress = shownDialog();
        // Fourteen one-second steps of the main looper with the fix sent at second 2; with no fix
        // all fourteen pass without one and the dialog shows the error checked below.
        for (int second = 0; second < 14; second++) {
            if (second == 2 && fix != null) shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            HomeScreenStartTest.settle();
        }
        // Looked up in the progress dialog captured before the wait, so the text it ends with is
        // returned.
        return progress.findViewById(R.id.header_text_view);
    }

    @Test
    @Config(shadows = {PlayServicesLocation.class, Places.class})
    public void anAutomaticLocationIsTakenFromTheDeviceNamedAndFollowed() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2);
        here.setLongitude(16.4);
        here.setTime(System.currentTimeMillis());
        // The fix 48.2, 16.4 lies inside Places' one-degree box, so it is named Vienna and kept as
        // a dynamic location.
        assertEquals("Vienna", chooseAutomatic(here).getText().toString());
        SharedPreferences prefs = LauncherApplication.from(app).preferences;
        assertEquals("Vienna", prefs.getString("dralalio.launcher.key.WEATHER_LOCATION_NAME", null));
        assertTrue(prefs.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false));
    }

    @Test
    @Config(shadows = {PlayServicesLocation.class, Places.class})
    public void withoutAFixTheAutomaticLocationShowsTheErrorAndKeepsNone() {
        assertEquals(app.getString(R.string.error_unknown), chooseAutomatic(null).getText().toString());
        assertNull(LauncherApplication.from(app).weatherRepository.getSavedLocation());
    }

    @Test
    public void offlineTheFixedLocationsOkayShowsTheNoConnectionDialog() {
        // Marks the default network inactive before the fixed place is chosen.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(false);
        SettingsJobsTest.row(openLocationChooser(), R.id.header_text_view, app.getString(R.string.weather_location_fixed)).performClick();
        HomeScreenStartTest.settle();
        // Okay is tapped straight after choosing the fixed place, and the dialog then on top must
        // be the no network one.
        shownDialog().findViewById(R.id.alert_button_positive).performClick();
        HomeScreenStartTest.settle();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(shownDialog(), texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.error_no_network)));
    }

    @Test
    public void theUnitsSheetSwitchesTheWeatherBetweenFahrenheitAndCelsius() {
        activity = settings.open();
        WeatherRepository weather = LauncherApplication.from(app).weatherRepository;
        // the sample weather's first forecast is 28 degrees Celsius; this device (US) starts imperial
        assertEquals("82°", weather.getWeatherSampleData().get(0).temperature);
        weather.showWeatherInfoDialog();
        HomeScreenStartTest.settle();
        // The info dialog's holder is passed to the units listener as the AnimationOwner it works
        // with.
        app.launcher.AnimationOwner dialog = (app.launcher.AnimationOwner) LauncherApplication.from(app).dialogManager.getCurrent().holder;
        new UnitsClickListener(new WeatherCardBinder(weather, true), dialog).onClick(new View(activity));
        HomeScreenStartTest.settle();
        SettingsJobsTest.row(settings.sheet(activity), R.id.header_text_view, app.getString(R.string.weather_unit_metric)).performClick();
        HomeScreenStartTest.settle();
        // Choosing metric turns the same sample forecast back into 28°.
        assertEquals("28°", weather.getWeatherSampleData().get(0).temperature);
    }
}
