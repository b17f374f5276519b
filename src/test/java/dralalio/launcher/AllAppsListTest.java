/*
 * Drives the all-apps list through Robolectric. Each test installs apps, starts the home activity
 * and lays out its window, then feeds touch events straight to the home scrollbar and reads the
 * rows back as text, icons and pixels. dragTo turns a section index into a touch point on the
 * scrollbar's track. cornerOf renders a row's icon into a bitmap and samples one pixel. The second
 * test adds a work profile and a badging shadow, so a badged row and an unbadged row can be told
 * apart by that pixel. After every input the tests run settle and layout, so queued work and
 * measuring finish before the asserts.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.UserInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.launcher.LauncherReceiverSetup;
import app.launcher.LauncherScreen;
import b.ScrollbarController;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowUserManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The all-apps page: the installed apps under letter sections, opened by a drag on the home scrollbar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllAppsListTest {
    /**
     * Twenty-six labels, one per letter, in reverse alphabetical order, so only the list's own
     * sorting can put Alfa first. Each label becomes a package org.example.<label in lower case>;
     * for example, Echo becomes org.example.echo.
     */
    static final String[] LABELS = {"Zulu", "Yankee", "Xray", "Whiskey", "Victor", "Uniform", "Tango", "Sierra",
            "Romeo", "Quebec", "Papa", "Oscar", "November", "Mike", "Lima", "Kilo", "Juliett", "India", "Hotel",
            "Golf", "Foxtrot", "Echo", "Delta", "Charlie", "Bravo", "Alfa"};

    @Test
    public void dragOnTheHomeScrollbarJumpsToTheLetterInAllApps() {
        Application app = RuntimeEnvironment.getApplication();
        for (String label : LABELS) {
            HomeScreenStartTest.install(app, "org.example." + label.toLowerCase(), label);
        }
        LauncherReceiverSetup components = LauncherApplication.from(app);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeActivity home = controller.get();
        HomeScreenStartTest.settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);

        // The home scrollbar indexes all apps: the top (star), A to Z, the settings rows (gear).
        ScrollbarController scroller = home.fastScroller;
        // 1 + 26 + 1 = 28 sections, so no letter is missing with one app per letter. The star
        // takes index 0, which puts A at index 1 and E at index 5.
        assertEquals(28, scroller.sections.size());
        assertEquals("E", scroller.sections.get(5).key.getLabel().toString());

        // A second drag moves on to another letter (each header row has its own stable id).
        dragTo(home, 10);
        // Section 10 is J and section 5 is E. Jumping from one letter to another checks that a
        // second drag still scrolls once the first has already opened the all-apps page.
        dragTo(home, 5);
        // A drag on the home scrollbar switches the screen to ALL; it does more than scroll the
        // home list.
        assertEquals(LauncherScreen.ALL, components.profileManager.currentScreen());
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        int echo = texts.indexOf("Echo");
        // With E at the top, every earlier letter lies above the visible rows, so Alfa must not be
        // collected.
        assertTrue(texts.toString(), echo >= 0 && texts.indexOf("Alfa") < 0);
        assertTrue(texts.toString(), texts.indexOf("Foxtrot") > echo && texts.indexOf("Golf") > texts.indexOf("Foxtrot"));
        LinearLayoutManager list = (LinearLayoutManager) home.recyclerView.getLayoutManager();
        // findFirstVisibleItemPosition also counts a partly visible row. The check that this row
        // holds only the text Echo therefore shows the scroll stopped with Echo's own row at the
        // top, not a header or an earlier app.
        View row = list.findViewByPosition(list.findFirstVisibleItemPosition());
        List<String> first = new ArrayList<>();
        HomeScreenStartTest.collectTexts(row, first);
        assertEquals(java.util.Collections.singletonList("Echo"), first);
        // cornerOf later depends on this same icon view holding a drawable.
        assertNotNull(((ImageView) row.findViewById(R.id.icon_image_view)).getDrawable());

        // A tap on the row launches the app.
        row.performClick();
        // getNextStartedActivity pops the intent the click started. Its package is the one the
        // install loop built from Echo.
        assertEquals("org.example.echo", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // A long press on it opens its details dialog.
        assertTrue(row.performLongClick());
        // settle runs the queued work, so the dialog manager has a current dialog by the time of
        // the assert.
        HomeScreenStartTest.settle();
        assertTrue(components.dialogManager.getCurrent().holder instanceof app.launcher.DetailsDialog);

        // Home pressed again: the list goes back to its top, where Alfa shows again.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        // newIntent delivers a second HOME intent to the running activity. The loop then advances
        // the main looper two seconds in 100 ms steps and lays out after each step, so the scroll
        // back can run and be measured.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            HomeScreenStartTest.layout(root);
        }
        texts.clear();
        HomeScreenStartTest.collectTexts(root, texts);
        // Alfa shown, and above Echo, proves the list is back at its start.
        assertTrue(texts.toString(), texts.indexOf("Alfa") >= 0 && texts.indexOf("Alfa") < texts.indexOf("Echo"));
    }

    /**
     * Test-side: the system badges a work profile's icons (Robolectric's package manager hands the
     * icon back as it is), here with a blue square over the icon's lower right quarter.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class WorkBadgeShadow extends ShadowApplicationPackageManager {
        /**
         * Badges the icon for any user passed in, not only the work one. Mail, from the main user,
         * comes back unbadged only if the app asks for a badge just for the other profile.
         */
        @Implementation
        @Override
        protected Drawable getUserBadgedIcon(Drawable icon, UserHandle user) {
            // Layer 0 is the icon itself and layer 1 is a plain colour layer. The gravity and size
            // set next apply to layer 1 only.
            LayerDrawable badged = new LayerDrawable(new Drawable[]{icon, new ColorDrawable(Color.BLUE)});
            badged.setLayerGravity(1, Gravity.BOTTOM | Gravity.END);
            // An explicit layer size is kept whatever bounds the drawable gets later. Because of
            // the bottom-end gravity, the square always reaches the lower right corner, where
            // cornerOf samples.
            badged.setLayerSize(1, icon.getIntrinsicWidth() / 2, icon.getIntrinsicHeight() / 2);
            return badged;
        }
    }

    @Test
    @Config(shadows = WorkBadgeShadow.class)
    public void aWorkProfilesAppsShowWithTheirBadge() {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        ShadowUserManager users = shadowOf(app.getSystemService(UserManager.class));
        // addProfile links user 10 to user 0 as a managed profile, and addUserProfile lists it
        // among the user manager's profiles.
        users.addProfile(0, 10, "Work", UserInfo.FLAG_MANAGED_PROFILE);
        UserHandle work = UserHandle.of(10);
        users.addUserProfile(work);
        // Docs is registered only with the package manager and with the launcher-apps list of the
        // work user, not through install, so it exists only in the work profile.
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("org.example.docs", "org.example.docs.MainActivity"));
        // The chained assignment gives the activity and its application the same label, so the row
        // reads Docs whichever of the two is used.
        info.nonLocalizedLabel = info.applicationInfo.nonLocalizedLabel = "Docs";
        // LauncherActivityInfo is built by reflection from the internal info: the activity, an
        // incremental state that is not loading with progress 1, and the work user.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(work, ReflectionHelpers.callConstructor(
                LauncherActivityInfo.class, ClassParameter.from(Context.class, app), ClassParameter.from(
                        LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(info,
                                new IncrementalStatesInfo(false, 1f, 0L), work))));
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        // Opens the all-apps page, so both rows are laid out and can be found by their text.
        dragTo(home, 1);

        // Blue at the sampled corner means the work row's icon went through getUserBadgedIcon;
        // Mail's icon must not have.
        assertEquals(Color.BLUE, cornerOf(root, "Docs"));
        assertTrue(cornerOf(root, "Mail") != Color.BLUE);
    }

    /** A finger down on the home scrollbar's track at the section, moved a little, then up. */
    public static void dragTo(HomeActivity home, int section) {
        ScrollbarController scroller = home.fastScroller;
        // The track is split into equal slots, one per section, and the touch goes to the middle
        // of the wanted slot. For example, with 28 sections on a 2800 px track, section 5 sits at
        // top + 5.5 × 100 = top + 550, and x is 5 px in from the view's right edge.
        float slot = scroller.trackRect.height() / scroller.sections.size();
        float x = scroller.viewWidth - 5, y = scroller.trackRect.top + (section + 0.5f) * slot;
        long t = SystemClock.uptimeMillis();
        // The events go to onTouchEvent directly, with no dispatch. They are down, a 1 px move and
        // up, 20 ms apart, all sharing down time t as one gesture.
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 1, 0));
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + 1, 0));
        // settle and then layout let the scroll and any page change finish before the caller
        // asserts.
        HomeScreenStartTest.settle();
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
    }

    /** The colour at the lower right corner of the icon in the row labelled label. */
    static int cornerOf(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment. found.get(0) throws if no
        // view with that label is in the window.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the label's text view to the first ancestor that holds the icon view.
        while (row.findViewById(R.id.icon_image_view) == null) {
            row = (View) row.getParent();
        }
        Drawable icon = ((ImageView) row.findViewById(R.id.icon_image_view)).getDrawable();
        // Drawing at fixed 100 by 100 bounds makes the sample point independent of the icon's real
        // size. The point (90, 90) lies in the lower right quarter.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 100, 100);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(90, 90);
    }
}
