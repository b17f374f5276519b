/*
 * Checks home-screen gestures and theming. start installs one app, starts the home activity and
 * lays out its window, then drag sends synthetic touch sequences. The pull-down tests read the
 * decor view's fullscreen flag, the swipe tests read the profile manager's current screen, and the
 * floating-button test reads the intents started. The wallpaper test installs a shadow that
 * returns the stored bitmap as a drawable. That lets the launcher's wallpaper-derived tints be
 * compared with ThemeColors built from the same colour.
 */
package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.launcher.LauncherScreen;
import app.launcher.ThemeColors;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/** The home screen's chrome: pulls past the list's ends, the floating button, the wallpaper's colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeGesturesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity start() {
        install(app, "org.example.mail", "Mail");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        // Laying out before returning gives the recycler view and the button real sizes before any
        // touch is sent.
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        return home;
    }

    /** A fast drag from fromY to toY on the view, 10 ms a step. */
    private static void drag(View view, float fromY, float toY, boolean release) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        // Ten moves, each a tenth of the way, 10 ms apart. From 300 to 1300 the y values run 400,
        // 500, … 1300 over 100 ms, which makes the drag fast.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 500,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // Without the release the finger stays down, so the state produced mid-gesture can be
        // checked.
        if (release) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 500, toY, 0));
        }
    }

    @Test
    public void pullDownAtTheTopPeeksTheStatusBarAndSwipeUpOpensSearchWhichPullingDownCloses() {
        LauncherApplication.from(app).preferences.edit().putBoolean("dralalio.launcher.key.HOME_SEARCH", true).commit();
        HomeActivity home = start();
        View decor = home.getWindow().getDecorView();
        // Fullscreen is set from start, so the status bar begins hidden.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        // A pull down from near the top, held: the status bar must already show while the finger
        // is still down.
        drag(home.recyclerView, 300, 1300, false);
        settle();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The cancel ends the held gesture, so the next drag starts a new one.
        home.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 500, 1300, 0));

        // A released upward swipe of 1200 px, from 2000 to 800.
        drag(home.recyclerView, 2000, 800, true);
        settle();
        assertEquals(LauncherScreen.SEARCH, home.appComponents.profileManager.currentScreen());

        // On the search page, a fast pull down at the top closes it again.
        drag(home.recyclerView, 300, 1300, true);
        settle();
        assertEquals(LauncherScreen.HOME, home.appComponents.profileManager.currentScreen());
    }

    /** The status bar a pull down shows is hidden again after four seconds. */
    @Test
    public void aPeekedStatusBarHidesAgainAfterFourSeconds() {
        HomeActivity home = start();
        View decor = home.getWindow().getDecorView();
        drag(home.recyclerView, 300, 1300, false);
        settle();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // At 3.9 s the bar still shows, and after another 200 ms fullscreen is back. This places
        // the hide between those two points.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void theFloatingButtonShowsTheSearchIconATapOpensWebSearchAFlingTheAssistant() {
        String google = "com.google.android.googlequicksearchbox";
        install(app, google, "Google");
        LauncherApplication.from(app).preferences.edit().putBoolean("dralalio.launcher.key.GOOGLE_BUTTON", true).commit();
        HomeActivity home = start();
        assertEquals(View.VISIBLE, home.floatingButton.getVisibility());
        // Clearing drops intents from start-up, so the next pop is the tap's.
        shadowOf(app).clearNextStartedActivities();

        long down = SystemClock.uptimeMillis();
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 50 ms down-up at one point counts as a tap, far below the long-press timeout.
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(google + ".SearchActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A fling up on the button opens the Google app's text assistant.
        drag(home.floatingButton, 100, -300, true);
        Intent assist = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.googlequicksearchbox.TEXT_ASSIST", assist.getAction());
    }

    /** Robolectric's wallpaper service keeps the image set but hands no drawable of it back: this one does. */
    @Implements(WallpaperManager.class)
    public static class WallpaperImageShadow extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // getBitmap with the system flag returns what setBitmap stored. With nothing stored,
            // null is passed on as no drawable.
            Bitmap image = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return image == null ? null : new BitmapDrawable(null, image);
        }
    }

    @Test
    @Config(shadows = WallpaperImageShadow.class)
    public void theWallpapersColoursTintTheSearchFieldAndScrollbar() throws Exception {
        // One flat colour over the whole bitmap, so any colour picked from the wallpaper is that
        // colour.
        Bitmap wallpaper = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xff1565c0);
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        HomeActivity home = start();
        // ThemeColors is built from the same colour the wallpaper was filled with. Its primary is
        // the tint both the search field and the scrollbar handle must carry.
        int primary = ThemeColors.create(app, 0xff1565c0).primary;
        assertEquals(primary, home.toolbarSearch.getSearchField().getBackgroundTintList().getDefaultColor());
        assertEquals(primary, home.fastScroller.handle.getBackgroundTintList().getDefaultColor());
    }
}
