/*
 * Tests the toolbar search on a started HomeActivity. It covers opening the search, filtering
 * installed apps by typed text, launching the top match or a store search, listing recently
 * installed apps on an empty query, running slash commands, gating pro commands and the shortcut
 * integration, and restarting for a forced locale. Tests install apps through HomeScreenStartTest,
 * build the activity with a home intent, and call settle after each step so posted work runs
 * before assertions. shownLabels lays the window out at a fixed size and gathers the visible text
 * of the list's children.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;

import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The toolbar search from the program's start: the floating button opens it, typing filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the platform reads an app label as visible only with real glyphs
public class ToolbarSearchTest {
    /**
     * Runs before every test, so each home screen here opens past its first start.
     */
    @org.junit.Before
    public void pastFirstStart() {
        dralalio.launcher.HomeScreenStartTest.pastFirstStart(RuntimeEnvironment.getApplication());
    }

    static List<String> shownLabels(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        // A fixed 1080 by 2280 pixel layout gives the list's children real bounds before their
        // text is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        List<String> texts = new ArrayList<>();
        // Only the list's current children are scanned, so rows that are not bound on screen are
        // left out.
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            collect(home.recyclerView.getChildAt(i), texts);
        }
        return texts;
    }

    static void collect(View view, List<String> out) {
        // A TextView is added without descending into it, a hidden one is skipped, and any other
        // non-group view adds nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void typingFiltersAppsLaunchesTopMatchAndOffersStoreSearch() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "org.example.bistro", "Café");
        install(app, "org.example.mail", "Mail");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();

        // the search shortcut (ShortcutItem2 type 1, the swipe-down gesture) opens the search page
        home.appComponents.profileManager.openSearch();
        settle();
        EditText field = home.toolbarSearch.getSearchField();
        // The lowercase, unaccented query still matches "Café", so matching ignores case and the
        // accent, while "Mail" is filtered out.
        field.setText("cafe");
        settle();
        List<String> shown = shownLabels(home);
        assertTrue(shown.toString(), shown.contains("Café"));
        assertFalse(shown.toString(), shown.contains("Mail"));

        // With matches on screen, the search action launches the first one, here the bistro
        // package.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("org.example.bistro", launched.getComponent().getPackageName());

        // A query that matches nothing shows the more-apps row, and submitting it opens a store
        // search for the raw text.
        field.setText("zzqx");
        settle();
        assertTrue(shownLabels(home).contains(app.getString(dralalio.launcher.R.string.search_more_apps)));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=zzqx", store.getDataString());
    }

    @Test
    public void anEmptyQueryShowsTheRecentlyInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "org.example.mail", "Mail");
        install(app, "org.example.news", "News");
        // News gets an install time one hour ago, and Mail keeps the time it was installed with;
        // only News is expected in the recent list.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("org.example.news").firstInstallTime =
                System.currentTimeMillis() - 3_600_000L;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        home.appComponents.profileManager.openSearch();
        settle();
        List<String> shown = shownLabels(home);
        assertTrue(shown.toString(), shown.contains("News"));
        assertTrue(shown.toString(), shown.contains(app.getString(dralalio.launcher.R.string.search_recently_installed)));
        assertFalse(shown.toString(), shown.contains("Mail"));
    }

    /** Opens the search page over a started home screen and runs the query from the keyboard. */
    static EditText search(HomeActivity home, String query) {
        // Opens the page only when another screen is showing, so repeated calls keep using the
        // same field.
        if (home.appComponents.profileManager.currentScreen() != LauncherScreen.SEARCH) {
            home.appComponents.profileManager.openSearch();
            settle();
        }
        EditText field = home.toolbarSearch.getSearchField();
        field.setText(query);
        settle();
        // settle runs both before and after submitting, so filtering on the new text has finished
        // before the action reads it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return field;
    }

    @Test
    public void aSlashCommandRunsFoldedToLowerCaseWithoutSpacesAndAnUnknownOneIsSearched() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        android.content.SharedPreferences prefs = home.appComponents.prefs;
        // The stored flag and the toast show that the command ran even though the text has
        // capitals and spaces.
        search(home, "/Press Home To Search");
        assertTrue(prefs.getBoolean("dralalio.launcher.key.PRESS_HOME_TO_SEARCH", false));
        assertEquals("\uD83D\uDCA1", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The text after the dot becomes the custom characters, and the icon type is set to 3
        // together with them.
        search(home, "/fab.xy");
        assertEquals("xy", prefs.getString("dralalio.launcher.key.FAB_CUSTOM_CHARACTERS", null));
        assertEquals(3, prefs.getInt("dralalio.launcher.key.FAB_ICON_TYPE", 0));
        // Drops earlier started intents, so the next intent read comes from this command.
        shadowOf(app).clearNextStartedActivities();
        search(home, "/nosuchcommand");
        // An unknown command goes to the store search, with the slash URL-encoded as %2F.
        assertEquals("market://search?q=%2Fnosuchcommand", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void proCommandsStayBehindThePurchase() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        LauncherReceiverSetup components = home.appComponents;
        search(home, "/pro0");
        // Without a purchase, /pro0 does not turn pro on.
        assertFalse(components.proManager.getStatus().isPro);
        search(home, "/niagarabutton");
        assertFalse(components.prefs.getBoolean("dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON", false));
        // The gated command leaves its preference off and shows a dialog instead.
        assertTrue(components.dialogManager.isShowing());
    }

    @Test
    public void anInstalledShortcutAppsShortcutsShowInSearchOnceEnabledBehindThePurchase() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, ninja.sesame.lib.bridge.v1.SesameFrontend.SESAME_PACKAGE, "Shortcuts");
        install(app, "org.example.mail", "Mail");
        // The bridge's static shortcut list gives this test one shortcut for the mail package, and
        // the finally block empties it so later tests see none.
        ninja.sesame.lib.bridge.v1.SesameFrontend.shortcuts.add(new ninja.sesame.lib.bridge.v1.SesameShortcut("compose",
                "deepLink", "Compose message", "org.example.mail", "org.example.mail/.MainActivity", null,
                new ninja.sesame.lib.bridge.v1.ShortcutAction("open", "Compose message", new Intent("org.example.mail.COMPOSE"))));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
            settle();
            // the installed shortcut app is found: its card offers the integration with pro
            assertTrue(shownLabels(home).contains(app.getString(dralalio.launcher.R.string.sesame_pro_promotion_title)));
            home.appComponents.profileManager.openSearch();
            settle();
            // Before enabling, the shortcut shows neither on the freshly opened page nor for a
            // matching query.
            assertFalse(shownLabels(home).contains("Compose message"));
            home.toolbarSearch.getSearchField().setText("compose");
            settle();
            assertFalse(shownLabels(home).contains("Compose message"));
            assertFalse(home.appComponents.shortcutPinner.getSesameIntegration().isActive());

            // Behind the pro gate: the card's dialog enables the integration, and its shortcuts show in search at once.
            home.appComponents.profileManager.back();
            dralalio.launcher.HomeScreenStartTest.grantPro(home.appComponents);
            // the card "Enable search shortcuts": its More opens the dialog, whose Enable turns the integration on
            ArrayList<View> more = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(more, app.getString(dralalio.launcher.R.string.sesame_integration_enable), View.FIND_VIEWS_WITH_TEXT);
            // Walks up from the enable text through its parents until one contains a More button.
            // remove(0) empties the list first, so the loop keeps going while no More has been
            // found and stops at the first ancestor that has one, which may be the text view
            // itself.
            for (View card = more.remove(0); more.isEmpty(); card = (View) card.getParent()) {
                card.findViewsWithText(more, app.getString(dralalio.launcher.R.string.button_more), View.FIND_VIEWS_WITH_TEXT);
            }
            dralalio.launcher.HomeScreenStartTest.clickable(more.get(0)).performClick();
            settle();
            // Taps the dialog's Enable button, found by its text.
            HiddenAppsTest.tap(home.getWindow().getDecorView(), app.getString(dralalio.launcher.R.string.button_enable));
            assertTrue(home.appComponents.shortcutPinner.getSesameIntegration().isActive());
            home.appComponents.profileManager.openSearch();
            settle();
            // Once enabled, the shortcut shows as soon as search opens, without any typing.
            assertTrue(shownLabels(home).toString(), shownLabels(home).contains("Compose message"));
        } finally {
            ninja.sesame.lib.bridge.v1.SesameFrontend.shortcuts.clear();
        }
    }
    /** /localeen forces English and restarts the app: an alarm brings the home screen back, then the process ends. */
    @Test
    public void theLocaleCommandForcesEnglishAndRestartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = dralalio.launcher.HomeScreenStartTest.startHome().get();
        List<Integer> exits = new ArrayList<>();
        // The restart tries to end the process; the replacement manager records each exit status
        // and throws, so the test JVM keeps running.
        SecurityManager previous = System.getSecurityManager();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // A no-op handler on this thread, restored in finally, so the SecurityException from the
        // refused exit is not reported as uncaught.
        Thread.currentThread().setUncaughtExceptionHandler((thread, refused) -> { });
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission check lets the rest of the test run under this
            // manager.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("the test keeps the process");
            }
        });
        try {
            dralalio.launcher.HomeScreenStartTest.command(home, "/localeen");
            // Advances the main looper by two seconds so the delayed restart work runs; if the
            // refused exit surfaces here, the catch swallows it and the assertions still run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        } catch (SecurityException expected) {
        } finally {
            // Restored before any assertion, so a failing assertion still leaves the JVM's manager
            // and handler as they were.
            System.setSecurityManager(previous);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals("en-US", home.appComponents.prefs.getString("dralalio.launcher.key.FORCED_LOCALE", null));
        // The restart is an alarm whose PendingIntent must reopen HomeActivity.
        android.app.PendingIntent alarm = shadowOf(app.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm().operation;
        assertEquals(HomeActivity.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
        // Exactly one exit attempt, with status 0.
        assertEquals(List.of(0), exits);
    }
}
