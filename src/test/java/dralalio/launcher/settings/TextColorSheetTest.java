/*
 * Drives the settings screen as a user would to choose dark text, then checks three results: the
 * stored mode, the theme manager's flag, and a new start of the home activity. A stopped home
 * activity is built first. Settings are then opened through SettingsActivity.start. The tap helper
 * walks the look category, the colour mode row and the dark option, in that order.
 */
package dralalio.launcher.settings;

import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The look settings' text colour sheet: a new text colour is stored and the home screen starts again in it. */
@RunWith(RobolectricTestRunner.class)
public class TextColorSheetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays out the whole tree in a 1080 by 8000 frame so rows far down get real
     * bounds. It takes the last view showing the label and climbs parents until one has a click
     * listener, because the text view found need not be the clickable part. A missing label makes
     * get(-1) throw.
     */
    private static void tap(View root, String label) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(found.size() - 1);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
    }

    @Test
    public void darkTextIsStoredAndTheHomeScreenStartsAgain() {
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // Committed rather than applied, so the boot state of 1 is written before the home
        // activity is built.
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        // The home screen stays behind the settings, stopped.
        dralalio.launcher.HomeScreenStartTest.pastFirstStart(app);
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
                .setup().pause().stop();
        settle();
        SettingsActivity.start(components);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = settings.getWindow().getDecorView();
        tap(root, app.getString(R.string.pref_category_look));
        tap(root, app.getString(R.string.pref_on_wallpaper_color_mode));
        // Clears the queue of started activities after the first two taps, so the final check sees
        // only what the dark-text tap started.
        shadowOf(app).clearNextStartedActivities();
        tap(root, app.getString(R.string.text_color_dark));

        // Dark text is stored as mode 2. The default of 0 makes this fail if nothing was written.
        assertEquals(2, components.preferences.getInt("dralalio.launcher.key.DARK_TEXT_MODE", 0));
        assertTrue(components.wallpaperThemeManager.darkText);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
