/*
 * Checks that RemoteConfigReader starts empty, fetches values from a local config server over
 * HTTP, activates them, notifies its listeners and keeps them on disk. The server runs as a child
 * Java process on a free port, and the URL system property points the fetch at it until stopServer
 * clears it. The fetch completes asynchronously, so the test idles the main looper and sleeps in a
 * loop until a listener fires or 20 seconds pass. waitForPort is also used by RatePromptTest.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The remote config that the app reads at start: values fetched from the config server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigReaderTest {
    private Process server;

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
        System.clearProperty(ConfigFetchHandler.URL_PROPERTY);
    }

    @Test
    public void fetchActivatesServerValuesAndListenersHearOfIt() throws Exception {
        File values = File.createTempFile("values", ".json");
        // Every value in the file is a string, and the typed getters convert it: "yes" reads as
        // TRUE and "42" as a Long.
        Files.write(values.toPath(), "{\"show_rate_prompt\": \"yes\", \"credits_translators\": \"Ann,Bob\", \"interval\": \"42\"}"
                .getBytes(StandardCharsets.UTF_8));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/remote-config/RemoteConfigServer.java", String.valueOf(port), values.getPath())
                .inheritIO().start();
        waitForPort(port);
        System.setProperty(ConfigFetchHandler.URL_PROPERTY, "http://127.0.0.1:" + port + "/fetch");

        Context context = RuntimeEnvironment.getApplication();
        RemoteConfigReader reader = new RemoteConfigReader(context);
        // Before any fetch nothing is stored, so the getter returns null rather than false.
        assertNull(reader.getBoolean("show_rate_prompt"));

        // A one-element array, because the lambda can only capture an effectively final local.
        boolean[] updated = {false};
        reader.listeners.add(() -> updated[0] = true);
        reader.fetch();
        long deadline = System.currentTimeMillis() + 20000;
        while (!updated[0] && System.currentTimeMillis() < deadline) {
            // Runs posted main-thread work so that a listener call posted there can happen, and
            // the sleep leaves the fetch time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(updated[0]);
        assertEquals(Boolean.TRUE, reader.getBoolean("show_rate_prompt"));
        // The comma-separated string comes back split into a list; the null second argument plays
        // no part because the key exists.
        assertEquals(Arrays.asList("Ann", "Bob"), reader.getStringList("credits_translators", null));
        assertEquals(Long.valueOf(42), reader.getLong("interval"));
        assertNull(reader.getString("missing"));

        // The activated values are kept in the app's files, so a new reader sees them without a fetch.
        assertEquals(Boolean.TRUE, new RemoteConfigReader(context).getBoolean("show_rate_prompt"));
    }

    /**
     * Polls every 100 ms for up to 30 seconds by opening a socket and closing it at once. The
     * first successful connect returns, a refused one sleeps and retries, and running out of time
     * fails the test with an AssertionError.
     */
    static void waitForPort(int port) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("config server stand-in did not start");
    }
}
