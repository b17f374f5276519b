/*
 * Runs a backend server program as a separate Java process on a free port and points the login at
 * it with the launcher.login.url system property, then checks the results of LoginClient.login.
 * The store file given to the server lists an offer and one purchase. An unknown purchase gets no
 * token, while a known one gets a token that a freshly made key cannot verify. The @After method
 * stops the process and clears the property, so each test starts without them.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import dralalio.launcher.util.PVException;
import dralalio.launcher.util.SIException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;

/** The pro login against the backend stand-in, and the signed-token check behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginClientTest {
    private Process server;

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
        System.clearProperty("launcher.login.url");
    }

    @Test
    public void launcherKeyIsAbsentSoLoadingItFails() {
        Context context = RuntimeEnvironment.getApplication();
        // No launcher key is present in the test environment, so loading it fails with
        // IOException.
        assertThrows(IOException.class, () -> LauncherKeyProvider.loadLauncherKey(
                context, PreferenceManager.getDefaultSharedPreferences(context)));
    }

    @Test
    public void unknownPurchaseGetsNoTokenAndAForeignTokenIsRefused() throws Exception {
        // The server reads each line of the store file: first an offer, then a purchase named
        // known for that offer.
        File store = File.createTempFile("store", ".txt");
        Files.write(store.toPath(), "offer 7.sub.pro.yearly\npurchase known 7.sub.pro.yearly 4102444800000 1\n"
                .getBytes(StandardCharsets.UTF_8));
        startServer(store);
        // A key of this test's own, not the server's: the server's tokens must not pass with it.
        LauncherKeyProvider.KeyHolder keys = new LauncherKeyProvider.KeyHolder(
                KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic(), "device-1");
        JsonCodec json = new JsonCodec();
        HttpClient http = HttpRequestBuilder.defaultClient;

        // A purchase the store does not list gets null rather than an exception.
        assertNull(LoginClient.login(json, http, new Flagged("unknown", "7.sub.pro.yearly", 0L, "o", null, 0), null, keys));

        PVException refused = assertThrows(PVException.class, () ->
                LoginClient.login(json, http, new Flagged("known", "7.sub.pro.yearly", 0L, "o", null, 0), null, keys));
        // The refusal carries code 4 and wraps the SIException raised by the failed token check.
        assertEquals(4, refused.code);
        assertTrue(refused.getCause() instanceof SIException);
    }

    private void startServer(File store) throws Exception {
        int port;
        // Binding port 0 and then closing the socket finds a free port for the child process to
        // take.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Launches the JDK's java on the server's source file, passing the port and store path;
        // inheritIO sends the server's output to the test's own console.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/BackendServer.java", String.valueOf(port), store.getPath()).inheritIO().start();
        // Polls every 100 ms until a connection succeeds and rethrows the last connection error
        // after 30 seconds, so a server that never starts fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("launcher.login.url", "http://127.0.0.1:" + port + "/api/login");
    }
}
