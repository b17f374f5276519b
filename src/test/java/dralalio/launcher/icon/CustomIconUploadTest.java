/*
 * Checks that the /uploadicons toolbar command runs the unique custom_icon_upload work and that
 * the work sends queued custom icon events only after analytics consent is turned on. A separate
 * Java process serves the upload URL on a free local port and writes what it receives to a
 * temporary file, and the test points the app at it through a system property. The same queued
 * event is uploaded twice: first without consent, when the work fails and the queue is untouched,
 * then with consent, when the file holds the event's line and the queue empties.
 */
package dralalio.launcher.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.launcher.EventMessage;
import app.launcher.LauncherItem;
import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The toolbar's upload command sends the queued custom icons to the custom-icons stand-in, only with analytics consent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomIconUploadTest {
    /**
     * The server process started by the test. It is destroyed after each test together with the
     * URL property, so no later test reaches this port.
     */
    private Process server;

    @After
    public void stopServer() {
        server.destroy();
        System.clearProperty("launcher.customicons.url");
    }

    private WorkInfo.State upload(HomeActivity home) throws Exception {
        // Typing the command into the toolbar search field and sending the search action is how
        // the upload is triggered.
        EditText field = home.toolbarSearch.getSearchField();
        field.setText("/uploadicons");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The device's network is marked online and validated on every pass, with each registered
        // callback told of the change, so WorkManager's network constraint can be met. The loop
        // gives up after 100 passes with an AssertionError.
        for (int i = 0; i < 100; i++) {
            HomeScreenStartTest.settle();
            // the device is online: its active network is validated, and the network callbacks hear of it
            ConnectivityManager network = home.getSystemService(ConnectivityManager.class);
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(network.getActiveNetwork(), network.getNetworkCapabilities(network.getActiveNetwork()));
            }
            // The first WorkInfo of the unique work custom_icon_upload is read. A finished state,
            // succeeded or failed, ends the wait and is returned to the caller.
            WorkInfo work = WorkManager.getInstance(home).getWorkInfosForUniqueWork("custom_icon_upload").get().get(0);
            if (work.getState().isFinished()) {
                return work.getState();
            }
        }
        throw new AssertionError("upload did not finish");
    }

    @Test
    public void queuedIconsAreSentOnlyWithAnalyticsConsent() throws Exception {
        File kept = File.createTempFile("custom-icons", ".txt");
        int port;
        // Binding port 0 lets the system pick a free port. The socket is closed at once so the
        // server process can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The server runs from its Java source with the same JVM as the tests. It takes the port
        // and the file it writes received uploads to.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/custom-icons/CustomIconsServer.java", String.valueOf(port), kept.getPath()).inheritIO().start();
        // Connection attempts are retried every 100 ms until one succeeds. Past the 30-second
        // deadline the last IOException is rethrown and the test fails.
        for (long deadline = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
        // The upload code reads this property as the endpoint, so it must be set before the upload
        // command runs.
        System.setProperty("launcher.customicons.url", "http://127.0.0.1:" + port + "/api/custom-icons");

        Application app = RuntimeEnvironment.getApplication();
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // Mail's item id is looked up among all launcher items. It stays -1 if no item has that
        // package.
        int mail = -1;
        for (LauncherItem item : components.appInfos.getAllItems()) {
            if (item.container.packageName.equals("org.example.mail")) mail = item.key.id;
        }
        // One pending event ties Mail's item to the pack's mail_icon drawable. This is the only
        // entry the uploads can send.
        components.database.playerDao().enqueue(new EventMessage(new app.launcher.FeedItemIdentifier(mail, 0), 1,
                "org.example.iconpack", "mail_icon", "org.example.iconpack", 0, 1));
        home.appComponents.profileManager.openSearch();
        HomeScreenStartTest.settle();

        // Without the analytics preference the work fails: nothing reaches the server, so the file
        // stays empty, and the event stays pending.
        assertEquals(WorkInfo.State.FAILED, upload(home));
        assertEquals("", Files.readString(kept.toPath()));
        assertEquals(1, components.database.playerDao().getPending().size());

        // commit writes the preference synchronously, so the next upload's worker sees consent
        // enabled.
        components.preferences.edit().putBoolean("dralalio.launcher.key.ANALYTICS", true).commit();
        assertEquals(WorkInfo.State.SUCCEEDED, upload(home));
        String sent = Files.readString(kept.toPath());
        // The server records the item's package, its label, the icon package and the drawable
        // name, separated by tabs and in that order.
        assertTrue(sent, sent.startsWith("org.example.mail\tMail\torg.example.iconpack\tmail_icon"));
        assertTrue(components.database.playerDao().getPending().isEmpty());
    }
}
