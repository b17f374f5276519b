/*
 * Calls CustomTabLauncher.launchUrl twice on the application context. The first call's started
 * intent is checked; then, with activity checking on, the second call must start nothing and show
 * the not-available toast.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import dralalio.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A settings link opens its URL as a view intent in a task of its own; with no browser a toast tells so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTabLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkStartsAViewIntentOrToastsWithoutABrowser() {
        CustomTabLauncher.launchUrl(app, "https://help.app.example/article/83-press-kit");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://help.app.example/article/83-press-kit", started.getDataString());
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With checking on, Robolectric's startActivity throws ActivityNotFoundException when no
        // activity resolves the intent, as happens for this URL.
        shadowOf(app).checkActivities(true);
        CustomTabLauncher.launchUrl(app, "https://help.app.example/");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
    }
}
