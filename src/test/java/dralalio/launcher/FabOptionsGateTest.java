/*
 * Checks that the search-button command and the floating button's long press are gated on pro. The
 * test turns the button preference on, starts home, and runs the command and the long press twice:
 * first without pro, then after grantPro. Each time it compares the dialog manager's state and the
 * glance page's replaceGoogleButton flag. longPress holds a touch on the button while the main
 * looper advances two seconds, so the long-press callback fires before the up event.
 */
package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.command;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search-button command (/niagarabutton: the floating button in the Google button's place) and
 * the button's options (its tap and swipe-up action pickers, from a long press) are pro features.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FabOptionsGateTest {
    @Test
    public void theSearchButtonCommandAndTheButtonsOptionsRunOnlyWithPro() {
        Application app = RuntimeEnvironment.getApplication();
        // The search app's package is installed before start, with the button preference set just
        // after, so the button has an app to stand for.
        install(app, "com.google.android.googlequicksearchbox", "Google");
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        hub.preferences.edit().putBoolean("dralalio.launcher.key.GOOGLE_BUTTON", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        // The cast assumes the home item base is the glance page. Both commands are checked on
        // this one instance's replaceGoogleButton flag.
        AtAGlancePage page = (AtAGlancePage) hub.profileManager.itemBase;

        // Without pro: the command shows the pro prompt and keeps the Google button; a long press opens nothing.
        command(home, "/niagarabutton");
        assertTrue(hub.dialogManager.isShowing());
        assertFalse(page.replaceGoogleButton);
        home.onBackPressed(); // the prompt closes
        home.onBackPressed(); // and the search
        settle();
        longPress(home);
        assertNull(hub.dialogManager.getCurrent());

        // Behind the pro gate: the command puts the floating button in its place, whose long press opens its options.
        HomeScreenStartTest.grantPro(hub);
        command(home, "/niagarabutton");
        assertTrue(page.replaceGoogleButton);
        // A single back step before the long press, where the first round needed two.
        hub.profileManager.back();
        settle();
        longPress(home);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(home.getWindow().getDecorView(), texts);
        // The tap-action picker's label on screen shows that the options opened.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.app_option_fab_tap_action)));
    }

    static void longPress(HomeActivity home) {
        long down = SystemClock.uptimeMillis();
        // The down must be consumed, or the button gets no later events of this gesture and no
        // long press can start.
        assertTrue(home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Two seconds of looper time is well past the platform's long-press timeout, so the
        // callback runs while the finger is still down.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }
}
