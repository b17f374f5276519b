package dralalio.launcher.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An icon pack app asks the launcher to apply its pack through ApplyIconPackActivity. */
@RunWith(RobolectricTestRunner.class)
public class ApplyIconPackActivityTest {
    static final String PACK = "org.example.iconpack";

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmingTheDialogAppliesTheRequestedPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName themes = new ComponentName(PACK, PACK + ".Themes");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(themes);
        info.applicationInfo.nonLocalizedLabel = "Example Icons";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(themes,
                new IntentFilter("org.adw.launcher.THEMES"));
        LauncherReceiverSetup components = LauncherApplication.from(app);

        ActivityController<ApplyIconPackActivity> controller = Robolectric.buildActivity(
                ApplyIconPackActivity.class, new Intent().putExtra("packageName", PACK)).setup();
        settle();
        ApplyIconPackActivity activity = controller.get();
        View ok = activity.getContainer().findViewById(R.id.alert_button_positive);
        ok.performClick();
        settle();

        assertEquals(PACK, components.iconManager.getPackageName());
        assertEquals("Example Icons", components.preferences.getString("dralalio.launcher.key.ICON_PACK_LABEL", null));
        assertTrue(activity.isFinishing());
        assertEquals(Intent.CATEGORY_HOME,
                shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
    }

    @Test
    public void aPackThatIsNotInstalledIsRefused() {
        LauncherReceiverSetup components = LauncherApplication.from(RuntimeEnvironment.getApplication());
        ApplyIconPackActivity activity = Robolectric.buildActivity(ApplyIconPackActivity.class,
                new Intent().putExtra("packageName", "org.example.missing")).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
        assertNull(components.iconManager.getPackageName());
    }
}
