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
        Application app = RuntimeEnvironment.getApplication();
        for (String[] entry : new String[][]{{"org.example.mail", "Mail"}, {"org.example.maps", "Maps"}}) {
            HomeScreenStartTest.install(app, entry[0], entry[1]);
        }
        LauncherReceiverSetup components = LauncherApplication.from(app);
        Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeScreenStartTest.settle();

        components.profileManager.openHiddenApps();
        HomeScreenStartTest.settle();
        HiddenAppsAction page = (HiddenAppsAction) components.profileManager.getDefaultConfig();
        LauncherItem maps = item(components.appInfos.getAllItems(), "org.example.maps");
        page.onChanged(maps, true, page.getSelectionState());
        components.profileManager.back();
        HomeScreenStartTest.settle();

        assertTrue(item(components.gridSaver.apps.hiddenItems(), "org.example.maps") != null);
        // Stored: the blacklist feed (kind 9) in the database holds the one hidden app.
        assertEquals(1, components.gridSaver.apps.config.database.getFeedDao().getItemIdentifiers(9, 0).size());
        List<String> shown = new ArrayList<>();
        for (LauncherItem item : components.gridSaver.apps.getAll()) {
            shown.add(item.container.packageName);
        }
        assertFalse(shown.toString(), shown.contains("org.example.maps"));
        assertTrue(shown.toString(), shown.contains("org.example.mail"));
    }

    static LauncherItem item(List<? extends LauncherItem> items, String packageName) {
        for (LauncherItem item : items) {
            if (item.container.packageName.equals(packageName)) {
                return item;
            }
        }
        return null;
    }
}
