/*
 * Robolectric tests that open the settings the way the app starts them, go to the look page, and
 * check that each pick reaches the rest of the app: preferences, the icon manager, the shape path
 * and the running home screen. Every test starts from the state set by pastFirstStart. openLook
 * builds the activity from the intent SettingsActivity.start recorded, then taps the look
 * category. Sheets and dialogs stack as children of the activity's container, so the newest one is
 * always its last child. Looper idling or settle runs posted work between taps, so each step sees
 * the views the previous click produced.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.IconPackFactory;
import app.launcher.AdaptiveIconManager;
import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.HomeScreenStartTest;
import static dralalio.launcher.HomeScreenStartTest.laidOut;
import static dralalio.launcher.HomeScreenStartTest.row;
import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.core.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The look screen as the user reaches it: a shape picked in its sheet reshapes the icons; the size bar writes its value. */
@RunWith(RobolectricTestRunner.class)
public class LookScreenTest {
    /**
     * Runs before every test, so no test depends on the first-start flow or on another test's
     * order.
     */
    @org.junit.Before
    public void pastFirstStart() {
        HomeScreenStartTest.pastFirstStart(RuntimeEnvironment.getApplication());
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings as the app starts them, on their look page. */
    private SettingsActivity openLook(LauncherReceiverSetup components) {
        // start only records an intent on the application shadow; nothing runs until the activity
        // is built from that intent below.
        SettingsActivity.start(components);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Taps the look category on the root list, which swaps the same recycler view over to the
        // look page's rows.
        row(laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_category_look)).performClick();
        // Runs the posted work of the click, so callers find the look rows and not the root rows.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Depth-first search that returns the first SeekBar under view, or view itself if it is one;
     * null only when the subtree holds none.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar bar = seekBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }

    @Test
    public void theIconPackRowListsTheInstalledPackAndOffersMore() throws Exception {
        // A themes activity added to the package manager, with a label and the theme intent filter
        // below, is what the icon pack sheet is expected to list as an installed pack.
        ComponentName themes = new ComponentName("org.example.iconpack", "org.example.iconpack.Themes");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(themes);
        info.applicationInfo.nonLocalizedLabel = "Example Icons";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(themes, new IntentFilter("com.novalauncher.THEME"));
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // BOOT_STATE is written as 1 before opening, as the other settings tests do.
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity activity = openLook(components);
        row(laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_icon_pack)).performClick();
        HomeScreenStartTest.settle();

        RecyclerView sheet = laidOut(activity.findViewById(R.id.sheet_list));
        // The none entry is only looked up, not clicked.
        row(sheet, R.id.header_text_view, app.getString(R.string.icon_pack_none));
        // The pack is listed (JobGapsTest picks it and sees the icons change); the last entry offers more packs: its dialog searches the store for them.
        row(sheet, R.id.header_text_view, "Example Icons");
        // The more-packs dialog is added after the pack sheet, so the last child of the container
        // is taken, not the first sheet_list found.
        ViewGroup sheets = activity.getContainer();
        row(laidOut(sheets.getChildAt(sheets.getChildCount() - 1).findViewById(R.id.sheet_list)), R.id.header_text_view,
                app.getString(R.string.dialog_title_get_more_icon_packs)).performClick();
        ShadowLooper.idleMainLooper();
        sheets.getChildAt(sheets.getChildCount() - 1).findViewById(R.id.alert_button_positive).performClick();
        // The positive button starts a view intent whose data is a store search for icon packs;
        // the assertion compares the full string.
        assertEquals("market://search?q=Icon%20pack&c=apps", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theNotificationDotsPackIsAppliedBehindPro() throws Exception {
        // Opens the settings inline rather than through openLook; the taps are the same.
        LauncherReceiverSetup components = LauncherApplication.from(app);
        SettingsActivity.start(components);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        row(laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_category_look)).performClick();
        ShadowLooper.idleMainLooper();
        row(laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_icon_pack)).performClick();
        HomeScreenStartTest.settle();

        // The dots entry is looked up, and after settling its icon image is checked to hold a
        // drawable before it is tapped.
        View dots = row(laidOut(activity.findViewById(R.id.sheet_list)), R.id.header_text_view, app.getString(R.string.icon_pack_dots));
        HomeScreenStartTest.settle();
        assertTrue(((android.widget.ImageView) dots.findViewById(R.id.icon_image_view)).getDrawable() != null);
        dots.performClick();
        HomeScreenStartTest.settle();
        // Without pro the dialog offers the purchase in place of applying the pack.
        ViewGroup sheets = activity.getContainer();
        // The newest container child is the dialog the tap opened; its positive button text shows
        // which branch was taken.
        TextView button = sheets.getChildAt(sheets.getChildCount() - 1).findViewById(R.id.alert_button_positive);
        assertEquals(app.getString(R.string.purchase_pro_unlock_feature), button.getText().toString());
        button.performClick();
        HomeScreenStartTest.settle();
        // A null package name means the purchase button applied no pack.
        assertEquals(null, components.iconManager.getPackageName());

        // Behind the gate the same dialog applies the pack (the icon packs' sheet, which the dialog closed, opened again).
        HomeScreenStartTest.grantPro(components);
        row(laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_icon_pack)).performClick();
        HomeScreenStartTest.settle();
        row(laidOut(activity.findViewById(R.id.sheet_list)), R.id.header_text_view, app.getString(R.string.icon_pack_dots)).performClick();
        HomeScreenStartTest.settle();
        // sheets is the same container object, so its last child is now the second dialog.
        button = sheets.getChildAt(sheets.getChildCount() - 1).findViewById(R.id.alert_button_positive);
        assertEquals(app.getString(R.string.icon_pack_apply), button.getText().toString());
        button.performClick();
        HomeScreenStartTest.settle();
        // With pro, the apply button makes the dots pack the icon manager's package.
        assertEquals(IconPackFactory.DOTS, components.iconManager.getPackageName());
    }

    @Test
    public void hidingTheScrollbarHidesItOnTheHomeScreen() {
        // The home screen is started first so it is running when the setting changes, which is
        // what lets the click reach its scrollbar.
        ActivityController<HomeActivity> home = HomeScreenStartTest.startHome();
        SettingsActivity settings = openLook(LauncherApplication.from(app));
        row(laidOut(settings.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_hide_scrollbar)).performClick();
        // The scrollbar is made INVISIBLE, not GONE, so this exact value is asserted.
        assertEquals(View.INVISIBLE, home.get().scrollbar.getVisibility());
    }

    @Test
    public void hidingFavoritesLabelsTakesThemOffTheHomeScreen() {
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        ActivityController<HomeActivity> home = HomeScreenStartTest.startHome();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // The first of all items is taken and added to the first grid node, so it appears among
        // the favourites.
        app.launcher.LauncherItem mail = components.appInfos.getAllItems().get(0);
        components.gridSaver.firstNode.addItem(mail);
        HomeScreenStartTest.settle();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // collectTexts gathers the texts shown in the home recycler; the label must be present
        // before the switch and absent after it.
        HomeScreenStartTest.collectTexts(laidOut(home.get().recyclerView), shown);
        assertTrue(shown.toString(), shown.contains(mail.typeName.toString()));

        SettingsActivity settings = openLook(components);
        row(laidOut(settings.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_hide_favorites_labels_v2)).performClick();
        // settle lets the home screen rebind its rows before the texts are collected again.
        HomeScreenStartTest.settle();
        shown.clear();
        HomeScreenStartTest.collectTexts(laidOut(home.get().recyclerView), shown);
        assertFalse(shown.toString(), shown.contains(mail.typeName.toString()));
    }

    @Test
    public void darkTextPickedRecreatesTheHomeScreenWithItsDarkTextColours() {
        LauncherReceiverSetup components = LauncherApplication.from(app);
        SettingsActivity activity = openLook(components);
        row(laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_on_wallpaper_color_mode)).performClick();
        ShadowLooper.idleMainLooper();
        row(laidOut(activity.findViewById(R.id.sheet_list)), R.id.header_text_view,
                app.getString(R.string.text_color_dark)).performClick();
        ShadowLooper.idleMainLooper();
        // The getInt default of 0 differs from 2, so the assertion passes only if the dark pick
        // wrote 2.
        assertEquals(2, components.preferences.getInt("dralalio.launcher.key.DARK_TEXT_MODE", 0));
        // A home screen started after the pick resolves isOnWallpaperDark as nonzero, so the theme
        // follows the stored mode.
        HomeActivity home = HomeScreenStartTest.startHome().get();
        android.util.TypedValue onWallpaperDark = new android.util.TypedValue();
        home.getTheme().resolveAttribute(R.attr.isOnWallpaperDark, onWallpaperDark, true);
        assertTrue(onWallpaperDark.data != 0);
        // the pick asked the home screen to recreate itself: a fresh one starts in a cleared task
        android.content.Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && home.isFinishing());
    }

    @Test
    public void aShapePickedInTheSheetReshapesIconsAndTheSizeBarWritesItsValue() {
        LauncherReceiverSetup components = LauncherApplication.from(app);
        SharedPreferences prefs = components.preferences;
        // BOOT_STATE is written as 1 before the settings are opened, as in the icon pack test.
        prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity activity = openLook(components);
        RecyclerView look = laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view));
        // The shape path is read before the pick, so the change can be checked by inequality
        // without depending on its prior value.
        Path before = AdaptiveIconManager.Companion.getShapePath();
        row(look, android.R.id.title, app.getString(R.string.icon_shape)).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView sheet = laidOut(activity.findViewById(R.id.sheet_list));
        row(sheet, R.id.header_text_view, app.getString(R.string.icon_shape_circle)).performClick();
        ShadowLooper.idleMainLooper();
        // Picking circle stores shape index 2 and writes that shape's path string under a second
        // key.
        assertEquals(2, prefs.getInt("dralalio.launcher.key.ICON_SHAPE", 0));
        assertEquals("M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0",
                prefs.getString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", null));
        // The static shape path itself is replaced, not only the preferences.
        assertNotEquals(before, AdaptiveIconManager.Companion.getShapePath());

        // The look list is laid out again, since the sheet pick may have rebound its rows.
        look = laidOut(activity.settingsScreen.root.findViewById(R.id.recycler_view));
        SeekBar size = seekBar(row(look, android.R.id.title, app.getString(R.string.pref_icon_size)));
        // setProgress alone does not mark a change as from the user, so the listener is driven by
        // hand: start, progress 6 with fromUser true, then stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(size).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(size);
        size.setProgress(6);
        drag.onProgressChanged(size, 6, true);
        drag.onStopTrackingTouch(size);
        // Progress 6 is stored as size type 5, one lower than the raw bar value.
        assertEquals(5, prefs.getInt("dralalio.launcher.key.ICON_SIZE_TYPE", 0));
        // the icons are made at the size picked from now on
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.app_icon_size_g), components.iconManager.getIconSize());
    }
}
