/*
 * Checks the advanced settings' analytics consent dialog and the /analyticsid search command
 * against a shadowed FirebaseAnalytics. RecordingAnalytics keeps a static list of event names and
 * a static collecting flag. setAnalyticsCollectionEnabled flips the flag and logEvent appends only
 * while it is set, so the order of the recorded events shows when collection changed. The tests
 * tap views found by their text after laying the screen out. They then read the launcher's
 * preferences and the crash reporting preferences to see what each button stored.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.LauncherReceiverSetup;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * The analytics consent dialog of the advanced settings: its buttons set the analytics preference,
 * which switches the analytics collection; events reach analytics only while it collects. The
 * served analytics SDK can't start its collection under Robolectric, so a shadow records what it is
 * given, dropping events while collection is off as the SDK does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsConsentTest.RecordingAnalytics.class)
public class AnalyticsConsentTest {
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * Static so that every FirebaseAnalytics instance records into the same list; the consent
         * test clears it where it needs a fresh sequence.
         */
        static final List<String> events = new ArrayList<>();
        /**
         * Starts on, so events are recorded until the code under test switches collection off.
         */
        static boolean collecting = true;

        @Implementation
        protected void logEvent(String name, Bundle params) {
            if (collecting) events.add(name);
        }

        @Implementation
        protected void setAnalyticsCollectionEnabled(boolean enabled) {
            collecting = enabled;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search for the first TextView whose text equals text; null when nothing in the
     * tree matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(SettingsActivity activity, View root, String text) {
        // Measured and laid out at 1080 by 8000 pixels so a RecyclerView binds rows far down its
        // list before they are searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Runs the work the click posted, such as showing a dialog, before the next step looks for
        // it.
        ShadowLooper.idleMainLooper();
    }

    /** Firebase keeps its app in a static across tests: each test's app starts it afresh, as a new process does. */
    @Before
    public void firebaseOfThisApp() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
    }

    /** Where crash reporting keeps its collection switch. */
    private SharedPreferences crashCollection() {
        return app.getSharedPreferences("com.google.firebase.crashlytics", 0);
    }

    @Test
    public void theConsentDialogSetsThePreferenceAndOnlyConsentedEventsAreLogged() {
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // Marks the first start as done before settings are opened.
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity.start(components);
        // SettingsActivity.start only records a started intent here; the activity is built from
        // that intent.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View decor = activity.getWindow().getDecorView();
        tap(activity, activity.settingsScreen.root.findViewById(R.id.recycler_view), app.getString(R.string.pref_advanced));
        RecyclerView advanced = activity.settingsScreen.root.findViewById(R.id.recycler_view);
        tap(activity, advanced, app.getString(R.string.pref_analytics));
        assertTrue(RecordingAnalytics.events.size() > 0); // consent holds until the user withdraws it
        RecordingAnalytics.events.clear();
        // Disable logs analytics_disabled while collection is still on and then switches it off,
        // so that event is kept and the open_item logged next is dropped.
        tap(activity, decor, app.getString(R.string.button_disable));
        assertEquals(null, components.dialogManager.getCurrent()); // the tapped button closed the dialog

        assertFalse(components.preferences.getBoolean("dralalio.launcher.key.ANALYTICS", true));
        components.analytics.logSimpleEvent("open_item");
        assertEquals(Arrays.asList("analytics_disabled"), RecordingAnalytics.events);
        assertFalse(crashCollection().getBoolean("firebase_crashlytics_collection_enabled", true));

        tap(activity, advanced, app.getString(R.string.pref_analytics));
        // Enable turns collection on before analytics_enabled is logged, so the list grows to
        // disabled, enabled, open_item.
        tap(activity, decor, app.getString(R.string.button_enable));
        assertTrue(components.preferences.getBoolean("dralalio.launcher.key.ANALYTICS", false));
        components.analytics.logSimpleEvent("open_item");
        assertEquals(Arrays.asList("analytics_disabled", "analytics_enabled", "open_item"), RecordingAnalytics.events);
        assertTrue(crashCollection().getBoolean("firebase_crashlytics_collection_enabled", false));
    }

    @Test
    public void theAnalyticsIdCommandShowsTheInstallationId() throws InterruptedException {
        HomeScreenStartTest.pastFirstStart(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        home.appComponents.profileManager.openSearch();
        HomeScreenStartTest.settle();
        EditText field = home.toolbarSearch.getSearchField();
        field.setText("/analyticsid");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> shown = new ArrayList<>();
        // The id comes from work off the main looper, so the loop sleeps in real time and settles
        // up to 100 times, about ten seconds, until the dialog title shows.
        for (int i = 0; i < 100 && !shown.contains(app.getString(R.string.dialog_analytics_title)); i++) {
            Thread.sleep(100);
            HomeScreenStartTest.settle();
            shown.clear();
            HomeScreenStartTest.collectTexts(home.getWindow().getDecorView(), shown);
        }
        // the served installations library's id: 22 characters, starting with c, d, e or f
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.matches("[c-f][\\w-]{21}")));
        // The title view is kept before going back so its detachment can be checked once the sheet
        // is closed.
        View title = find(home.getWindow().getDecorView(), app.getString(R.string.dialog_analytics_title));
        home.onBackPressed();
        HomeScreenStartTest.settle();
        assertFalse(title.isAttachedToWindow()); // the closed sheet left the window
    }
}
