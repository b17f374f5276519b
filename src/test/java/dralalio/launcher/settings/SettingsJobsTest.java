package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Settings from the app's start: it opens on its root, a screen lists its rows, a switch writes its key. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity open() {
        LauncherReceiverSetup components = LauncherApplication.from(app);
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity.start(components);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    private static RecyclerView list(SettingsActivity activity) {
        RecyclerView list = activity.settingsScreen.root.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static View row(RecyclerView list, String title) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CharSequence text = ((TextView) row.findViewById(android.R.id.title)).getText();
            if (title.contentEquals(text)) return row;
            seen.add(String.valueOf(text));
        }
        throw new AssertionError(title + " not in " + seen);
    }

    @Test
    public void openingSettingsShowsTheRootThenAScreenAndASwitchWritesItsKey() {
        SettingsActivity activity = open();
        RecyclerView root = list(activity);
        row(root, app.getString(R.string.pref_category_look));

        row(root, app.getString(R.string.pref_category_features)).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView features = list(activity);
        View search = row(features, app.getString(R.string.pref_search_gesture));
        search.performClick();
        SharedPreferences prefs = LauncherApplication.from(app).preferences;
        assertTrue(prefs.getBoolean("dralalio.launcher.key.HOME_SEARCH", false));
    }
}
