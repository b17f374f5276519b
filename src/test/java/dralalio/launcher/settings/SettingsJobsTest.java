/*
 * Robolectric tests that open the settings from the app's start and follow each screen to its
 * effect: preferences written, intents started, the home screen's mode, pro gates and the font
 * file import. open writes a boot state, checks that start targets SettingsActivity, and builds
 * the activity from that intent. list and sheet lay their recycler out at 1080 by 8000 pixels so
 * every row is attached, because row only searches attached children. tap chains a root row and a
 * row on the screen it opens, idling the main looper after each click so the next lookup sees the
 * new rows.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.LauncherReceiverSetup;
import app.launcher.LauncherScreen;
import dralalio.launcher.HomeScreenStartTest;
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

    /**
     * Fails early if start launched anything other than SettingsActivity, before the activity is
     * built.
     */
    SettingsActivity open() {
        LauncherReceiverSetup components = LauncherApplication.from(app);
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity.start(components);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    /**
     * The tall exact size makes the recycler bind all its rows at once; with a smaller height,
     * rows below the fold would not be children and row would not find them.
     */
    static RecyclerView list(SettingsActivity activity) {
        RecyclerView list = activity.settingsScreen.root.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static View row(RecyclerView list, String title) {
        return row(list, android.R.id.title, title);
    }

    /**
     * Scans only attached children and compares titles with contentEquals, so a styled
     * CharSequence still matches plain text; when nothing matches, the error lists every title
     * seen.
     */
    static View row(RecyclerView list, int titleId, String title) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every child must have a TextView with titleId; a child without one fails with a
            // NullPointerException rather than an assertion.
            CharSequence text = ((TextView) row.findViewById(titleId)).getText();
            if (title.contentEquals(text)) return row;
            seen.add(String.valueOf(text));
        }
        throw new AssertionError(title + " not in " + seen);
    }

    /** Taps the root row titled rootRow, then on its screen the row titled title. */
    View tap(SettingsActivity activity, int rootRow, int title) {
        // The root list is laid out again after each idle, since each click rebinds the same
        // recycler view.
        row(list(activity), app.getString(rootRow)).performClick();
        ShadowLooper.idleMainLooper();
        View row = row(list(activity), app.getString(title));
        row.performClick();
        ShadowLooper.idleMainLooper();
        return row;
    }

    /** The list of the newest sheet (a closed sheet's views may stay until it has slid away). */
    RecyclerView sheet(SettingsActivity activity) {
        // Sheets stack as children of the container, so the last child is the sheet opened most
        // recently.
        android.view.ViewGroup sheets = activity.getContainer();
        RecyclerView sheet = sheets.getChildAt(sheets.getChildCount() - 1).findViewById(R.id.sheet_list);
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 8000);
        return sheet;
    }

    @Test
    public void advancedRowsOpenAppDetailsHomeChoiceAndThePrivacyPolicy() {
        SettingsActivity activity = open();
        // The app-info row starts the system app-details screen for the app's own package.
        tap(activity, R.string.pref_advanced, R.string.app_options_info);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:dralalio.launcher", details.getDataString());

        // These rows are on the advanced page tap left open, so no further navigation is needed.
        row(list(activity), app.getString(R.string.pref_switch_launcher)).performClick();
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        row(list(activity), app.getString(R.string.terms_privacy_policy)).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://launcher.example/privacy", policy.getDataString());
    }

    @Test
    public void communityOpensItsChatLinkAndTheCreditsPage() {
        // settings opened over the running home screen
        HomeScreenStartTest.pastFirstStart(app);
        HomeScreenStartTest.startHome();
        SettingsActivity activity = open();
        tap(activity, R.string.pref_category_community, R.string.pref_discord);
        assertEquals(app.getString(R.string.discord_link), shadowOf(app).getNextStartedActivity().getDataString());

        // Credits: settings close and the home screen shows the credits page, which stays
        row(list(activity), app.getString(R.string.pref_credits)).performClick();
        // settle runs the close and the mode change before the activity and the profile mode are
        // checked.
        HomeScreenStartTest.settle();
        assertTrue(activity.isFinishing());
        assertEquals(LauncherScreen.CREDITS, LauncherApplication.from(app).profileManager.getMode());
    }

    @Test
    public void theHomeWidgetSheetSwitchesTheClockOff() {
        SettingsActivity activity = open();
        tap(activity, R.string.pref_category_features, R.string.pref_category_home_widget);
        row(sheet(activity), R.id.header_text_view, app.getString(R.string.pref_show_clock)).performClick();
        ShadowLooper.idleMainLooper();
        // The default true in getBoolean means the test passes only if false was written.
        assertFalse(LauncherApplication.from(app).preferences.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true));
    }

    @Test
    public void theFontDialogSetsABuiltInFontAndAPickedFileIsBehindProThenKeptWithinItsSizeCap() throws Exception {
        SettingsActivity activity = open();
        SharedPreferences prefs = LauncherApplication.from(app).preferences;
        tap(activity, R.string.pref_category_look, R.string.pref_font);
        HomeScreenStartTest.settle();
        row(sheet(activity), R.id.header_text_view, app.getString(R.string.font_name_system)).performClick();
        // Idling for 300 ms lets delayed work after the pick run; the getInt default of 2 makes
        // the check fail unless 0 was written.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, prefs.getInt("dralalio.launcher.key.FONT_TYPE", 2));

        // A font file left installed is listed, but picking it without pro shows the pro alert.
        java.io.File kept = new java.io.File(app.getFilesDir(), "fonts/Kept.ttf");
        kept.getParentFile().mkdirs();
        java.nio.file.Files.copy(java.nio.file.Paths.get("src/main/res/font/work_sans.ttf"), kept.toPath());
        row(list(activity), app.getString(R.string.pref_font)).performClick();
        HomeScreenStartTest.settle();
        row(sheet(activity), R.id.header_text_view, "Kept").performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.view.ViewGroup sheets = activity.getContainer();
        List<String> shown = new ArrayList<>();
        HomeScreenStartTest.collectTexts(sheets.getChildAt(sheets.getChildCount() - 1), shown);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.pro_feature_discovered)));
        // The font type stays 0, so the pro alert did not apply the file font.
        assertEquals(0, prefs.getInt("dralalio.launcher.key.FONT_TYPE", 2));
        kept.delete();

        // Without pro the add button shows the pro alert rather than the file picker.
        row(list(activity), app.getString(R.string.pref_font)).performClick();
        HomeScreenStartTest.settle();
        // Clearing the started activities first makes the null result below prove that no picker
        // was launched by this tap.
        shadowOf(activity).clearNextStartedActivities();
        row(sheet(activity), R.id.header_text_view, app.getString(R.string.font_add_custom_font)).performClick();
        HomeScreenStartTest.settle();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        shown.clear();
        HomeScreenStartTest.collectTexts(sheets.getChildAt(sheets.getChildCount() - 1), shown);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.pro_feature_discovered)));

        // Behind the gate the picker opens: a file over the 8 MB cap is refused before it is opened,
        // one within it becomes the font.
        HomeScreenStartTest.grantPro(LauncherApplication.from(app));
        // The pro alert is dismissed so that the font sheet opens cleanly for the gated flow.
        LauncherApplication.from(app).dialogManager.dismissCurrent(false);
        row(list(activity), app.getString(R.string.pref_font)).performClick();
        HomeScreenStartTest.settle();
        row(sheet(activity), R.id.header_text_view, app.getString(R.string.font_add_custom_font)).performClick();
        // The pick intent is kept so the result can be delivered to the same request more than
        // once.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        android.net.Uri font = android.net.Uri.parse("content://org.example.files/Picked.ttf");
        byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/font/work_sans.ttf"));
        // One-element arrays let the stream supplier and the cursor below change these counters.
        int[] opened = {0};
        long[] size = {8_000_001L};
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(font, () -> {
            opened[0]++;
            return new java.io.ByteArrayInputStream(bytes);
        });
        // The cursor reports the SIZE column at index 1 and every other column at 0; every string
        // is the file name and every long is size[0], so the reported size can change between
        // deliveries.
        shadowOf(app.getContentResolver()).setCursor(font, new org.robolectric.fakes.BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return android.provider.OpenableColumns.SIZE.equals(column) ? 1 : 0; }
            @Override public String getString(int column) { return "Picked.ttf"; }
            @Override public long getLong(int column) { return size[0]; }
            @Override public void close() { }
        });
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(font));
        // 8,000,001 bytes is one over the 8 MB cap, so the invalid-font toast appears and the
        // count of zero opens shows the size was checked before any stream was opened.
        assertEquals(app.getString(R.string.error_font_invalid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, opened[0]);

        // With the real byte count the file passes the cap: it is opened once, copied into the
        // fonts folder under its reported name, and font type 1 with that name is stored.
        size[0] = bytes.length;
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(font));
        assertEquals(1, opened[0]);
        assertTrue(new java.io.File(app.getFilesDir(), "fonts/Picked.ttf").exists());
        assertEquals(1, prefs.getInt("dralalio.launcher.key.FONT_TYPE", 2));
        assertEquals("Picked.ttf", prefs.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null));

        // The same file picked once its access is denied: the invalid-font toast, and the font stays.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(font, () -> { throw new SecurityException("Permission Denial"); });
        // The toast shadow is reset so the assertion sees a toast from this delivery, not the same
        // text left from the earlier refusal.
        org.robolectric.shadows.ShadowToast.reset();
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(font));
        assertEquals(app.getString(R.string.error_font_invalid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A failed open leaves the font type at 1 from the previous successful pick.
        assertEquals(1, prefs.getInt("dralalio.launcher.key.FONT_TYPE", 2));
    }

    @Test
    public void thePopUpsRowStaysBehindProAndOffersItsBenefits() {
        SettingsActivity activity = open();
        tap(activity, R.string.pref_category_features, R.string.pop_up_explanation_title);
        android.view.ViewGroup sheets = activity.getContainer();
        // Without pro the pop-ups row opens an alert whose positive button offers the pro benefits
        // instead of turning the feature on.
        View alert = sheets.getChildAt(sheets.getChildCount() - 1);
        assertEquals(app.getString(R.string.pop_up_button_button_show_pro_benefits),
                ((TextView) alert.findViewById(R.id.alert_button_positive)).getText().toString());
        alert.findViewById(R.id.alert_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        // Clicking it opens a new last child whose texts include the benefits title.
        HomeScreenStartTest.collectTexts(sheets.getChildAt(sheets.getChildCount() - 1), shown);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.pop_up_pro_benefit_title)));
    }

    @Test
    public void openingSettingsShowsTheRootThenAScreenAndASwitchWritesItsKey() {
        SettingsActivity activity = open();
        RecyclerView root = list(activity);
        // The look row is only looked up, which shows that the activity opens on the root list.
        row(root, app.getString(R.string.pref_category_look));

        row(root, app.getString(R.string.pref_category_features)).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView features = list(activity);
        View search = row(features, app.getString(R.string.pref_search_gesture));
        // The assertion follows the click without idling the looper, so the switch writes its key
        // within the click; the false default means only a write of true passes.
        search.performClick();
        SharedPreferences prefs = LauncherApplication.from(app).preferences;
        assertTrue(prefs.getBoolean("dralalio.launcher.key.HOME_SEARCH", false));
    }

    @Test
    public void theInstalledShortcutAppsIntegrationIsFoundAndItsEnablingStaysBehindPro() {
        // Installing the shortcut app's package before the settings open is what lets the
        // integration find it.
        HomeScreenStartTest.install(app, ninja.sesame.lib.bridge.v1.SesameFrontend.SESAME_PACKAGE, "Shortcuts");
        SettingsActivity activity = open();
        HomeScreenStartTest.settle();
        app.launcher.SesameIntegration sesame = LauncherApplication.from(app).shortcutPinner.getSesameIntegration();
        // After settle the integration's edge listener is active, although enabling stays behind
        // pro.
        assertTrue(sesame.edgeListener.getActive());
        tap(activity, R.string.pref_category_features, R.string.pref_app_integrations);
        row(sheet(activity), R.id.header_text_view, app.getString(R.string.pref_sesame_integration)).performClick();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup sheets = activity.getContainer();
        List<String> shown = new ArrayList<>();
        HomeScreenStartTest.collectTexts(sheets.getChildAt(sheets.getChildCount() - 1), shown);
        // no enable button: the purchase button stands in its place
        assertFalse(shown.toString(), shown.contains(app.getString(R.string.button_enable)));
        // The purchase button built with false and 4 gives the subtext expected in the dialog.
        assertTrue(shown.toString(), shown.contains(LauncherApplication.from(app).purchaseManager
                .buildPurchaseButton(false, 4).getSubtext().toString()));
        // The integration stays disabled, since the dialog offered only the purchase.
        assertFalse(sesame.isIntegrationEnabled());
    }
}
