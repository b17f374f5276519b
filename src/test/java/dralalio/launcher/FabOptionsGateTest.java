package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.launcher.AtAGlancePage;
import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The floating button's options (its tap and swipe-up action pickers) open from a long press only with pro. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FabOptionsGateTest {
    @Test
    public void withoutProALongPressOnTheButtonOpensNoOptions() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.google.android.googlequicksearchbox", "Google");
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        hub.preferences.edit().putBoolean("dralalio.launcher.key.GOOGLE_BUTTON", true)
                .putBoolean("dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        AtAGlancePage page = (AtAGlancePage) hub.profileManager.itemBase;
        assertFalse(page.replaceGoogleButton);

        long down = SystemClock.uptimeMillis();
        assertTrue(home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        assertNull(hub.dialogManager.getCurrent());
        assertTrue(hub.profileManager.itemBase == page);
    }
}
