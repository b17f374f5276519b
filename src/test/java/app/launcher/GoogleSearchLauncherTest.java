package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import dralalio.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The web search button: the Google app's search screen opens, or the user is told it is missing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleSearchLauncherTest {
    private static final String GOOGLE = "com.google.android.googlequicksearchbox";

    @Test
    public void opensTheGoogleAppsSearch() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName search = new ComponentName(GOOGLE, GOOGLE + ".SearchActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(search);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(search, filter);
        shadowOf(app).checkActivities(true);

        GoogleSearchLauncher.launchSearch(app, null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(search, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheGoogleAppTellsItIsNotAvailable() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);

        GoogleSearchLauncher.launchSearch(app, null);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
    }
}
