/*
 * Checks that when no search app can take the home screen's search button, a tap on it starts
 * nothing and shows the "not available" toast instead. The button is turned on in preferences
 * before the home activity is built. The shadow application is then set to check activities, and
 * its record of started intents is cleared, so that after the tap an empty record together with
 * the toast show that the fallback ran.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen's search button without the Google app (HomeGesturesTest opens its search screen). */
@RunWith(RobolectricTestRunner.class)
public class GoogleSearchLauncherTest {
    @Test
    public void withoutTheGoogleAppATapOnTheSearchButtonTellsItIsNotAvailable() {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenStartTest.pastFirstStart(app);
        // commit writes the preference at once, so the home activity sees the button turned on
        // when it is built.
        LauncherApplication.from(app).preferences.edit().putBoolean("dralalio.launcher.key.GOOGLE_BUTTON", true).commit();
        HomeActivity home = HomeScreenStartTest.startHome().get();
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        // With activity checking on, starting an intent that nothing resolves fails, so the
        // launcher's fallback path runs.
        shadowOf(app).checkActivities(true);
        shadowOf(app).clearNextStartedActivities();

        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap on the floating button.
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        HomeScreenStartTest.settle();

        // No activity was recorded as started, and the latest toast carries the error text.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
    }
}
