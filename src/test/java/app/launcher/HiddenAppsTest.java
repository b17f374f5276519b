/*
 * Drives the launcher's real home activity under Robolectric to check app hiding from end to end.
 * The first test installs two apps and opens the hidden-apps page. It opens the editor with a
 * touch on the floating button, checks Maps and goes back. It then reads the result from the
 * hidden list, the stored feed, the visible app list and search. The other two tests go through
 * answerHideAppsCard, which seeds the onboarding flags so the hide-apps card is pending and then
 * taps its buttons with tap; row and item look up entries by package name.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings' hidden-apps page: an app checked there is hidden once the page closes. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
    @Test
    public void appCheckedOnTheHiddenAppsPageLeavesTheAppList() {
        // Each installed app is a package name and label pair; with two installed, hiding one can
        // be seen against the other still shown.
        Application app = RuntimeEnvironment.getApplication();
        for (String[] entry : new String[][]{{"org.example.mail", "Mail"}, {"org.example.maps", "Maps"}}) {
            HomeScreenStartTest.install(app, entry[0], entry[1]);
        }
        // The launcher components are taken from the application once, and every later page,
        // selection and stored-state check reads from this object.
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();

        // the hidden apps page lists the hidden apps (none yet); its floating button opens the editor
        components.profileManager.openHiddenApps();
        HomeScreenStartTest.settle();
        // The reference to this page is kept so that the check after going back can confirm the
        // very same page object is shown again.
        BlacklistCategory list = (BlacklistCategory) components.profileManager.getCurrentPage();
        assertEquals(null, row(list, "org.example.maps"));
        // A real tap rather than performClick: DOWN and UP share one down time and hit the same
        // point inside the button 50 ms apart, so the view's own touch handling turns them into a
        // click.
        long down = android.os.SystemClock.uptimeMillis();
        home.floatingButton.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.floatingButton.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        HomeScreenStartTest.settle();
        // After the tap, the profile manager's default config is the editor, and its selection is
        // checked below.
        HiddenAppsAction page = (HiddenAppsAction) components.profileManager.getDefaultConfig();
        LauncherItem maps = item(components.appInfos.getAllItems(), "org.example.maps");
        // The decor view is laid out first so that its views have a size and the text search below
        // can find the Maps row.
        android.view.View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        ArrayList<android.view.View> found = new ArrayList<>();
        root.findViewsWithText(found, "Maps", android.view.View.FIND_VIEWS_WITH_TEXT);
        // The first view showing Maps is clicked through HomeScreenStartTest.clickable, which must
        // put Maps into the editor's selection.
        HomeScreenStartTest.clickable(found.get(0)).performClick();
        HomeScreenStartTest.settle();
        assertTrue(page.getSelectedItems().contains(maps));
        // Going back closes the editor, and the checked app is hidden at that point.
        components.profileManager.back();
        HomeScreenStartTest.settle();

        // Maps is now among the hidden items, and the page shown again is the same list object,
        // now with a row for Maps.
        assertTrue(item(components.gridSaver.apps.hiddenItems(), "org.example.maps") != null);
        assertTrue(components.profileManager.getCurrentPage() == list && row(list, "org.example.maps") != null);
        // Stored: the blacklist feed (kind 9) in the database holds the one hidden app.
        assertEquals(1, components.gridSaver.apps.config.database.getFeedDao().getItemIdentifiers(9, 0).size());
        // Collects the package name of every app still listed; the list is used as the assertion
        // message, so a failure shows all of it.
        List<String> shown = new ArrayList<>();
        for (LauncherItem item : components.gridSaver.apps.getAll()) {
            shown.add(item.container.packageName);
        }
        assertFalse(shown.toString(), shown.contains("org.example.maps"));
        assertTrue(shown.toString(), shown.contains("org.example.mail"));
        // Still found by searching: the search's top match launches it.
        ToolbarSearchTest.search(home, "maps");
        // The search's top match started an activity, and the next one Robolectric recorded
        // belongs to the hidden Maps package.
        assertEquals("org.example.maps", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The home page's hide-apps card (its onboarding step still pending): its button opens the hidden apps page. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHideAppsCardOpensTheHiddenAppsPage() {
        // the hide-apps dialog explains it; its "Hide apps" opens the page and ends the card's step
        LauncherReceiverSetup components = answerHideAppsCard(dralalio.launcher.R.string.hide_apps_title);
        // Answering Hide apps leaves the hidden-apps page current and sets bit 8 of the onboarding
        // flags, the bit the setup cleared.
        assertTrue(components.profileManager.getCurrentPage() instanceof BlacklistCategory);
        assertTrue((components.onboardingManager.flags & 8L) != 0);
    }

    /** The hide-apps dialog's Cancel opens nothing; the card's step ends all the same. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHideAppsDialogsCancelOpensNothingAndEndsTheCard() {
        // Cancel leaves some other page current, yet bit 8 is set all the same.
        LauncherReceiverSetup components = answerHideAppsCard(dralalio.launcher.R.string.button_cancel);
        assertFalse(components.profileManager.getCurrentPage() instanceof BlacklistCategory);
        assertTrue((components.onboardingManager.flags & 8L) != 0);
    }

    /** The start with the hide-apps card pending: its button, then the dialog's button. */
    static LauncherReceiverSetup answerHideAppsCard(int buttonRes) {
        Application app = RuntimeEnvironment.getApplication();
        // The flags are written with commit, which stores synchronously, so the value is in place
        // before the components are created just below; 952 with bit 8 cleared leaves the
        // hide-apps card's step pending.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("dralalio.launcher.key.ONBOARDING_FLAGS", 952L & ~8L).commit();
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        android.view.View root = home.getWindow().getDecorView();
        // Exact measure specs of 1080 by 2280 and a layout at that size give every view, the card
        // and the dialog included, real bounds before tap searches them.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        // First the card's button_sure button, which brings up the dialog, then the dialog button
        // named by buttonRes.
        tap(root, app.getString(dralalio.launcher.R.string.button_sure));
        tap(root, app.getString(buttonRes));
        return components;
    }

    /**
     * Finds the views whose text matches, fails with a message naming the text if there are none,
     * clicks the last match, then settles.
     */
    static void tap(android.view.View root, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse("nothing shows " + text, found.isEmpty());
        // When the text appears more than once, the last match in the tree's traversal order is
        // taken.
        android.view.View button = found.get(found.size() - 1);
        // A text label often has no listener of its own, so the loop climbs parent views until it
        // reaches one with a click listener.
        while (!button.hasOnClickListeners()) {
            button = (android.view.View) button.getParent();
        }
        button.performClick();
        HomeScreenStartTest.settle();
    }

    /**
     * Scans the page's child tiles for a PreferenceItem whose app has the package name and returns
     * that app, or null when no row matches, so null means the app is not listed.
     */
    static LauncherItem row(BlacklistCategory page, String packageName) {
        for (TileItem row : page.children) {
            if (row instanceof PreferenceItem && ((PreferenceItem) row).item.container.packageName.equals(packageName)) {
                return ((PreferenceItem) row).item;
            }
        }
        return null;
    }

    /**
     * Returns the first item with the package name, or null; it accepts a list of any LauncherItem
     * subtype.
     */
    static LauncherItem item(List<? extends LauncherItem> items, String packageName) {
        for (LauncherItem item : items) {
            if (item.container.packageName.equals(packageName)) {
                return item;
            }
        }
        return null;
    }
}
