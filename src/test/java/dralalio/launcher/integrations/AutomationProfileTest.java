/*
 * Drives the launcher's answers to an automation app's EDIT_SETTING intents, which reach the
 * running HomeActivity through newIntent. A request with a bundle holding a uuid and component
 * list creates or reuses a contextual profile, shows its apps for editing, and the floating button
 * returns a result bundle with the uuid, an enable flag and the selected components. A request
 * without a bundle lists the stored profiles as tiles, and picking one answers with its apps and a
 * blurb naming them. The profiles live in the feed DAO, and their items are stored under the
 * profile's feedType and the value 2.
 */
package dralalio.launcher.integrations;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.launcher.ComponentMessageSender;
import app.launcher.ComponentToggleAction;
import app.launcher.ContextualProfileEntity;
import app.launcher.LauncherItem;
import app.launcher.LauncherReceiverSetup;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The automation app's profiles: a profile of apps edited on the home screen and handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutomationProfileTest {
    /**
     * One Robolectric application shared by the helpers. install, startHome and
     * LauncherApplication.from all take it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anEditRequestStoresTheProfileAndDoneHandsItsAppsBack() {
        ComponentName alpha = install(app, "com.example.alpha", "Alpha");
        ComponentName beta = install(app, "com.example.beta", "Beta");
        ComponentName gamma = install(app, "com.example.gamma", "Gamma");
        ComponentName delta = install(app, "com.example.delta", "Delta");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        ActivityController<HomeActivity> controller = HomeScreenStartTest.startHome();

        // The request lists Alpha, Beta and Gamma, and storing it writes three feed items for the
        // profile.
        edit(controller, "6f1c2d3e-0000-4000-8000-000000000001", alpha, beta, gamma);

        ContextualProfileEntity profile = components.database.getFeedDao().getContextualProfile("6f1c2d3e-0000-4000-8000-000000000001");
        assertEquals(3, components.database.getFeedDao().getItemIdentifiers(profile.feedType, 2).size());
        ComponentToggleAction page = (ComponentToggleAction) components.profileManager.getCurrentPage();
        // Index 2 is the third selected item. The final answer lists Alpha, Beta and Delta, which
        // shows that this dropped item is Gamma.
        LauncherItem dropped = page.getSelectedItems().get(2);
        page.setSelected(dropped, false, page.getSelectionState());
        settle();
        HomeActivity home = controller.get();
        // After deselecting, the toolbar search field shows the selection count instead of a
        // query.
        assertEquals("2 apps selected", home.toolbarSearch.getSearchField().getText().toString());
        // one more app picked: Done answers each app once
        page.setSelected(HomeScreenStartTest.item(components, "com.example.delta"), true, page.getSelectionState());
        settle();

        // The floating button gets a full touch, down then up 50 ms later, with the same down time
        // on both events. This is the Done action that sends the answer.
        long down = SystemClock.uptimeMillis();
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        Intent result = shadowOf(home).getResultIntent();
        Bundle answer = result.getBundleExtra(ComponentMessageSender.EXTRA_BUNDLE);
        assertEquals("6f1c2d3e-0000-4000-8000-000000000001", answer.getString("uuid"));
        assertTrue(answer.getBoolean("enable"));
        // Components come back in short flattened form in selection order, with each app once,
        // although the request sent them in full flattened form.
        assertEquals(Arrays.asList(alpha.flattenToShortString(), beta.flattenToShortString(), delta.flattenToShortString()),
                answer.getStringArrayList("components"));
        // Still three items stored after Done: Gamma went out and Delta came in, so the stored
        // profile follows the edited selection.
        assertEquals(3, components.database.getFeedDao().getItemIdentifiers(profile.feedType, 2).size());
    }

    @Test
    public void aRequestWithoutProfileListsTheStoredOnesAndAPickAnswersWithItsApps() {
        ComponentName alpha = install(app, "com.example.alpha", "Alpha");
        ComponentName beta = install(app, "com.example.beta", "Beta");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        ActivityController<HomeActivity> controller = HomeScreenStartTest.startHome();
        // A profile the automation app made before: Alpha and Beta.
        ContextualProfileEntity stored = new ContextualProfileEntity(0, "6f1c2d3e-0000-4000-8000-000000000002", 1, 1L, 1L);
        // The inserted row id is narrowed to int to serve as the profile key for its feed items.
        int id = (int) components.database.getFeedDao().insertContextualProfile(stored);
        java.util.List<LauncherItem> apps = new ArrayList<>();
        for (ComponentName c : Arrays.asList(alpha, beta)) {
            // Each component is turned into the launcher's item through its stored id, found by
            // package, class name and 0.
            apps.add(components.appInfos.findAppInfo(components.database.appDao().getIdByKey(c.getPackageName(), c.getClassName(), 0), false));
        }
        // The profile's items are stored under its id and the value 2, the same pair the edit path
        // reads with getItemIdentifiers.
        components.database.getFeedDao().replaceFeedItems(id, 2, apps);

        // An EDIT_SETTING intent with no bundle is the request to choose among stored profiles.
        controller.newIntent(new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING"));
        settle();
        // The tile is found by its text, which joins the app labels with a comma and space. The
        // clickable view for that text is what gets clicked.
        View tile = HomeScreenStartTest.clickable(find(controller.get().getWindow().getDecorView(), "Alpha, Beta"));
        tile.performClick();
        settle();

        HomeActivity home = controller.get();
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        Intent result = shadowOf(home).getResultIntent();
        // The blurb carries the same joined labels as the tile text.
        assertEquals("Alpha, Beta", result.getStringExtra(ComponentMessageSender.EXTRA_BLURB));
        Bundle answer = result.getBundleExtra(ComponentMessageSender.EXTRA_BUNDLE);
        assertEquals("6f1c2d3e-0000-4000-8000-000000000002", answer.getString("uuid"));
        assertEquals(Arrays.asList(alpha.flattenToShortString(), beta.flattenToShortString()), answer.getStringArrayList("components"));
        // After the answer the tile is no longer shown, so find, which skips hidden views, returns
        // null.
        assertEquals(null, find(home.getWindow().getDecorView(), "Alpha, Beta"));
    }

    @Test
    public void aSecondRequestForAStoredProfileReusesItAndKeepsItsApps() {
        ComponentName alpha = install(app, "com.example.alpha", "Alpha");
        ComponentName beta = install(app, "com.example.beta", "Beta");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        ActivityController<HomeActivity> controller = HomeScreenStartTest.startHome();
        // The same uuid is requested twice, first with Alpha alone and then with Beta alone.
        for (ComponentName asked : Arrays.asList(alpha, beta)) {
            edit(controller, "6f1c2d3e-0000-4000-8000-000000000003", asked);
        }
        // The second request finds the stored profile by its uuid and creates no new one.
        assertEquals(1, components.database.getFeedDao().getAllContextualProfiles().size());
        ComponentToggleAction page = (ComponentToggleAction) components.profileManager.getCurrentPage();
        assertEquals("Alpha", page.getSelectedItems().get(0).typeName);
        // The page still holds only Alpha, so the second request's component list did not replace
        // the stored apps.
        assertEquals(1, page.getSelectedItems().size());
    }

    /** The automation app's edit request for the profile with these apps. */
    private static void edit(ActivityController<HomeActivity> home, String uuid, ComponentName... apps) {
        ArrayList<String> components = new ArrayList<>();
        // Components are sent in full flattened form, matching what an automation app stores.
        for (ComponentName app : apps) components.add(app.flattenToString());
        Bundle request = new Bundle();
        request.putString("uuid", uuid);
        request.putStringArrayList("components", components);
        // The bundle travels under EXTRA_BUNDLE on an EDIT_SETTING intent delivered to the running
        // home activity, then the app settles.
        home.newIntent(new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .putExtra(ComponentMessageSender.EXTRA_BUNDLE, request));
        settle();
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given string
     * exactly, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
