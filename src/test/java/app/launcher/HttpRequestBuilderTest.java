/*
 * Starts a loopback HTTP server before each test, records what the last request carried into the
 * shared map, and answers every request with status 201, an X-Id header and a "stored" body. Each
 * test builds a request with HttpRequestBuilder, then checks both the response it parsed and what
 * the server saw. Each request overwrites the map, so assertions see only the latest one. The last
 * test reads the shared client's settings without sending anything.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A request made by the app's own request builder reaches a server on this machine. */
public class HttpRequestBuilderTest {
    private HttpServer server;
    private final Map<String, String> seen = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back, so the test never
        // depends on a fixed port being open.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("query", exchange.getRequestURI().getRawQuery());
            seen.put("token", exchange.getRequestHeaders().getFirst("X-Token"));
            seen.put("cache", exchange.getRequestHeaders().getFirst("Cache-Control"));
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            // The body is read in full before answering; a GET sends nothing, so this records "",
            // as the second test asserts.
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "stored".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Id", "42");
            // The length is given exactly, 6 bytes for "stored", so the client reads the whole
            // body and no more.
            exchange.sendResponseHeaders(201, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @Test
    public void postsQueryHeadersAndMultipartPartsAndReadsTheAnswer() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "secret");
        HttpRequestBuilder builder = new HttpRequestBuilder(1, url(), headers);
        builder.formFields.put("q", "a b&c");
        File icon = File.createTempFile("icon", ".png");
        icon.deleteOnExit();
        Files.write(icon.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        builder.addPart("name", "Clock").addFormDataPart("icon", "icon.png", "image/png", icon);

        RealResponseHolder response = builder.build();

        assertEquals(201, response.code);
        assertEquals("stored", response.body);
        assertEquals("42", response.headers.get("X-Id"));
        assertEquals("POST", seen.get("method"));
        // The raw query shows the space as %20 and the ampersand as %26, proving the form field
        // was encoded into the URL rather than split into two parameters.
        assertEquals("q=a%20b%26c", seen.get("query"));
        assertEquals("secret", seen.get("token"));
        assertEquals("no-cache", seen.get("cache"));
        // Only the prefix is checked because the boundary after it can differ from one request to
        // the next.
        assertTrue(seen.get("type").startsWith("multipart/mixed; boundary="));
        String body = seen.get("body");
        assertTrue(body.contains("name=\"name\"") && body.contains("Clock"));
        assertTrue(body.contains("filename=\"icon.png\"") && body.contains("image/png") && body.contains("PNGDATA"));
    }

    @Test
    public void getHasNoBodyButPostWithoutPartsIsRejected() throws Exception {
        RealResponseHolder response = new HttpRequestBuilder(0, url(), new HashMap<>()).build();
        assertEquals(201, response.code);
        assertEquals("GET", seen.get("method"));
        assertEquals("", seen.get("body"));

        // With a first argument of 1 and no parts added, build() throws instead of sending an
        // empty POST.
        assertThrows(IllegalArgumentException.class, () -> new HttpRequestBuilder(1, url(), new HashMap<>()).build());
    }

    @Test
    public void theSharedClientHasATenSecondConnectTimeoutAndTheDefaultIdlePool() {
        assertEquals(10000, HttpRequestBuilder.defaultClient.okhttp.connectTimeoutMillis());
        assertEquals(5, HttpRequestBuilder.defaultClient.maxIdleConnections);
    }
}
