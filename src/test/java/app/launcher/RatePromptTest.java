/*
 * Drives the rate command end to end. The first test starts a config server as a separate Java
 * process that serves a JSON file, lets the app's remote config fetch from it, and then runs the
 * toolbar search's /rate command. The second test starts no server, so show_rate_prompt stays
 * unset and the stored prompt time stays 0. typeRate is shared by both, and stopServer clears the
 * URL property after each test so no later test points at this server.
 */
package app.launcher;

import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;

import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate prompt: with the remote config's show_rate_prompt on, the store's review flow runs over the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private Process server;

    @After
    public void stopServer() {
        // Null when the test started no server, as in the test without the remote switch.
        if (server != null) {
            server.destroy();
        }
        System.clearProperty(ConfigFetchHandler.URL_PROPERTY);
    }

    @Test
    public void theRateCommandRunsTheReviewFlowAndStoresItsTime() throws Exception {
        File values = File.createTempFile("values", ".json");
        Files.write(values.toPath(), "{\"show_rate_prompt\": \"true\"}".getBytes(StandardCharsets.UTF_8));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs the server's single source file with the current JDK's java launcher, passing the
        // port and the values file; inheritIO puts its output in the test log.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/remote-config/RemoteConfigServer.java", String.valueOf(port), values.getPath()).inheritIO().start();
        // Blocks until the port accepts connections, so the fetch below does not start before the
        // server listens.
        RemoteConfigReaderTest.waitForPort(port);
        System.setProperty(ConfigFetchHandler.URL_PROPERTY, "http://127.0.0.1:" + port + "/fetch");

        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        hub.remoteConfig.fetch();
        // Up to 20 settle rounds, ending early once the flag has a value; null means nothing has
        // been activated yet.
        for (int i = 0; i < 20 && hub.remoteConfig.getBoolean("show_rate_prompt") == null; i++) {
            settle();
        }
        // Taken before the command, so any time the prompt stores must be at least this.
        long before = System.currentTimeMillis();
        typeRate(app, hub);

        assertTrue(hub.preferences.getLong("dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE", 0) >= before);
        // The review flow's wrapper activity ends up enabled, which the test takes as proof that
        // the flow ran.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity")));
    }

    /** The remote config's show_rate_prompt absent: even the forced command asks nothing. */
    @Test
    public void withoutTheRemoteSwitchTheRateCommandAsksNothing() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        typeRate(app, hub);
        // 0 is the getLong default here, so the key was never written.
        assertEquals(0, hub.preferences.getLong("dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE", 0));
    }

    /** The home screen past its first start, the toolbar search's "/rate" command. */
    static void typeRate(Application app, LauncherReceiverSetup hub) {
        // Puts the app past its first start before the activity is built, so search opens over the
        // usual home screen.
        dralalio.launcher.HomeScreenStartTest.pastFirstStart(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        hub.profileManager.openSearch();
        settle();
        home.toolbarSearch.getSearchField().setText("/rate");
        // Submitting with the search action runs the slash command, and the settle that follows
        // lets its posted work finish.
        home.toolbarSearch.getSearchField().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }
}
