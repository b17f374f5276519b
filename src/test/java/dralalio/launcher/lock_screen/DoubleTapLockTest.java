/*
 * Drives the home screen's double tap that locks the device. A stored setting turns the action on,
 * and touches fed to the scrollbar view form the taps. The lock goes through LockScreenService
 * when it is connected; otherwise a dialog asks the user to enable the service. The first test
 * walks the Features row behind the pro purchase, grants pro, and then checks that a quick double
 * tap locks once and slow taps do not. The second test clears the service instance and follows the
 * dialog to the accessibility settings.
 */
package dralalio.launcher.lock_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen's double tap (the Features switch, behind pro): locks through the enabled accessibility service, else asks to turn it on. */
@RunWith(RobolectricTestRunner.class)
public class DoubleTapLockTest {
    /**
     * The same application backs the components, the installs and the shadow that records started
     * activities.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Turns the lock action on before the home activity exists and installs two apps so the home
     * screen has content. It then double taps with a 150 ms gap and settles, so the resulting lock
     * or dialog is in place when it returns.
     */
    HomeActivity startAndDoubleTap() {
        LauncherReceiverSetup components = LauncherApplication.from(app);
        components.preferences.edit().putBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true).commit();
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        HomeScreenStartTest.install(app, "org.example.maps", "Maps");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        doubleTap(home, SystemClock.uptimeMillis(), 150);
        HomeScreenStartTest.settle();
        return home;
    }

    /**
     * Sends two down-up pairs at the point (500, 500); each tap lasts 50 ms, and the second tap
     * starts gap ms after the first. With t = 1000 and gap = 150, the events fall at 1000, 1050,
     * 1150 and 1200. Each pair carries its own down time, so it is a separate gesture.
     */
    static void doubleTap(HomeActivity home, long t, long gap) {
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 500, 0));
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t + gap, t + gap, MotionEvent.ACTION_DOWN, 500, 500, 0));
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t + gap, t + gap + 50, MotionEvent.ACTION_UP, 500, 500, 0));
    }

    /** Taps the settings row titled title and waits for what it opens. */
    void tapRow(SettingsActivity settings, int title) {
        // laidOut measures and lays out the list, so its rows exist as child views before row
        // searches them by title text.
        RecyclerView list = HomeScreenStartTest.laidOut((RecyclerView) settings.settingsScreen.root.findViewById(R.id.recycler_view));
        // The title resource is resolved to text, because rows are matched by the text shown in
        // their android.R.id.title view.
        HomeScreenStartTest.row(list, android.R.id.title, app.getString(title)).performClick();
        HomeScreenStartTest.settle();
    }

    @Test
    public void theFeaturesSwitchIsBehindProAndTurnsOnTheDoubleTapThatLocksThroughTheService() {
        // Listing the service as enabled in secure settings and then connecting it makes
        // LockScreenService available to the lock path.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, LockScreenService.class).flattenToString());
        LockScreenService service = Robolectric.setupService(LockScreenService.class);
        service.onServiceConnected();
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        ActivityController<HomeActivity> home = HomeScreenStartTest.startHome();
        home.pause().stop(); // the settings are in front
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity.start(components);
        // The intent that SettingsActivity.start recorded on the application's shadow is used to
        // build the activity, so the activity receives exactly what start sent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Opens the Features screen so that its lock switch row is in the list.
        tapRow(settings, R.string.pref_category_features);
        // Without pro the Features switch shows its pro prompt and stays off.
        tapRow(settings, R.string.pref_lock_screen_implementation);
        List<String> texts = new ArrayList<>();
        // The pro prompt is looked for among the texts of the container's last child, where the
        // newest view sits.
        HomeScreenStartTest.collectTexts(settings.getContainer().getChildAt(settings.getContainer().getChildCount() - 1), texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.purchase_pro_unlock_feature)));
        assertFalse(components.preferences.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false));

        // After pro is granted, the same row turns the setting on instead of prompting.
        HomeScreenStartTest.grantPro(components);
        tapRow(settings, R.string.pref_lock_screen_implementation);
        assertTrue(components.preferences.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false));
        // The home activity comes back to the front so that its scrollbar handles touches again.
        home.start().resume();
        doubleTap(home.get(), SystemClock.uptimeMillis(), 150);
        HomeScreenStartTest.settle();
        // Two taps more than 300 ms apart are no double tap.
        doubleTap(home.get(), SystemClock.uptimeMillis() + 5000, 400);
        // The list holds a single lock action: the 150 ms double tap locked once. The second pair
        // was sent 5000 ms later, so it could not join the first, and its 400 ms gap added
        // nothing.
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void withTheServiceOffTheDoubleTapAsksToTurnItOn() {
        // The instance is static, so clearing it makes the service count as not connected,
        // whatever an earlier test left.
        LockScreenService.instance = null;
        HomeActivity home = startAndDoubleTap();
        View root = home.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.lock_screen_service_off_text)));
        // Its button opens the accessibility settings.
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its label text anywhere under the window's decor view.
        root.findViewsWithText(found, app.getString(R.string.button_change_settings), View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws if no view with that label was shown, which also fails the test.
        found.get(0).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
