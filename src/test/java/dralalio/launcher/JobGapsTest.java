package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;

import app.launcher.DetailsDialog;
import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.shortcut.SystemShortcutService;
import dralalio.launcher.stream.NiagaraStreamActivity;
import dralalio.launcher.ui.FakeActivity;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the home screen that no other test takes from the start: app info, the home chooser, the stream. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SystemShortcutService.class)
public class JobGapsTest {
    final Application app = RuntimeEnvironment.getApplication();

    View startHome() {
        install(app, "org.example.maps", "Maps");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        return root;
    }

    static View clickable(View root, String text, boolean longClick) {
        HomeScreenStartTest.layout(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(longClick ? view.isLongClickable() : view.hasOnClickListeners())) view = (View) view.getParent();
        return view;
    }

    /** Long-press on an app, then its dialog's info button: the system's details page of that app opens. */
    @Test
    public void theInfoButtonOfAnAppsDialogOpensItsSystemDetails() {
        View root = startHome();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.maps"));
        settle();
        assertTrue(clickable(root, "Maps", true).performLongClick());
        settle();
        ((DetailsDialog) components.dialogManager.getCurrent().holder).infoButton.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("org.example.maps", started.getData().getSchemeSpecificPart());
    }

    /** Where the system has no home settings page, the set-default card brings up the home chooser (FakeActivity on for it). */
    @Test
    public void withoutHomeSettingsTheSetDefaultCardBringsUpTheHomeChooser() {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.home";
        other.activityInfo.name = "org.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        View root = startHome();
        shadowOf(app).checkActivities(true);
        shadowOf(app).clearNextStartedActivities();
        clickable(root, app.getString(R.string.button_sure), false).performClick();
        settle();

        assertEquals(app.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, FakeActivity.class)));
    }

    /** The stream activity, declared in the manifest, ends its own create: nothing in it can start. */
    @Test
    public void theStreamActivityRefusesToBeCreated() {
        assertThrows(IllegalStateException.class, () -> Robolectric.buildActivity(NiagaraStreamActivity.class).create());
    }
}
