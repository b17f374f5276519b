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

import app.launcher.ComponentMessageSender;
import app.launcher.ComponentToggleAction;
import app.launcher.ContextualProfileEntity;
import app.launcher.LauncherItem;
import app.launcher.LauncherReceiverSetup;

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
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anEditRequestStoresTheProfileAndDoneHandsItsAppsBack() {
        ComponentName alpha = install(app, "com.example.alpha", "Alpha");
        ComponentName beta = install(app, "com.example.beta", "Beta");
        ComponentName gamma = install(app, "com.example.gamma", "Gamma");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        settle();

        Bundle request = new Bundle();
        request.putString("uuid", "6f1c2d3e-0000-4000-8000-000000000001");
        request.putStringArrayList("components", new ArrayList<>(Arrays.asList(alpha.flattenToString(), beta.flattenToString(), gamma.flattenToString())));
        controller.newIntent(new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .putExtra(ComponentMessageSender.EXTRA_BUNDLE, request));
        settle();

        ContextualProfileEntity profile = components.database.getFeedDao().getContextualProfile("6f1c2d3e-0000-4000-8000-000000000001");
        assertEquals(3, components.database.getFeedDao().getItemIdentifiers(profile.feedType, 2).size());
        ComponentToggleAction page = (ComponentToggleAction) components.profileManager.getCurrentPage();
        LauncherItem dropped = page.getSelectedItems().get(2);
        page.setSelected(dropped, false, page.getSelectionState());
        settle();

        HomeActivity home = controller.get();
        long down = SystemClock.uptimeMillis();
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.floatingButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        Intent result = shadowOf(home).getResultIntent();
        Bundle answer = result.getBundleExtra(ComponentMessageSender.EXTRA_BUNDLE);
        assertEquals("6f1c2d3e-0000-4000-8000-000000000001", answer.getString("uuid"));
        assertTrue(answer.getBoolean("enable"));
        assertEquals(2, answer.getStringArrayList("components").size());
        assertEquals(2, components.database.getFeedDao().getItemIdentifiers(profile.feedType, 2).size());
    }
}
