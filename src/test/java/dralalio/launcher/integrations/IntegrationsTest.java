package dralalio.launcher.integrations;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.launcher.LauncherReceiverSetup;

import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Integrations with other apps and the remote config, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntegrationsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The last "screen" variable sent to Kustom: 0 home, 1 all apps, 2 another page. */
    private int lastScreenSent() {
        int screen = -2;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("org.kustom.action.SEND_VAR".equals(sent.getAction()) && "screen".equals(sent.getStringExtra("org.kustom.action.VAR_NAME"))) {
                screen = sent.getIntExtra("org.kustom.action.VAR_VALUE", -2);
            }
        }
        return screen;
    }

    @Test
    public void anInstalledKustomWallpaperIsSentTheScreenTheLauncherShows() {
        install(app, "org.kustom.wallpaper", "KLWP");
        LauncherApplication.from(app);
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        settle();
        assertEquals(0, lastScreenSent());
        LauncherApplication.from(app).profileManager.openSearch();
        settle();
        assertEquals(2, lastScreenSent());
        LauncherApplication.from(app).profileManager.back();
        settle();
        assertEquals(0, lastScreenSent());
    }

    @Test
    public void whenTheStartsConfigFetchFailsTheCodesDefaultsHold() {
        // A start after the first runs the config fetch; no config server is set, so it fails.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        settle();
        assertEquals(0, components.remoteConfig.remoteConfig.activatedCache.fetchTimeMillis());
        assertEquals(null, components.remoteConfig.getBoolean("show_rate_prompt"));
        assertEquals("5.sub.pro.monthly", components.purchaseManager.getProSkuIds().getMonthly());
        assertEquals("6.iap.pro.lifetime", components.purchaseManager.getProSkuIds().getLifetime());
    }
}
