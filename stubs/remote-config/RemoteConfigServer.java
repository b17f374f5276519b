// Stand-in for the cloud remote config server (the real one can't be had here).
// Run: java stubs/remote-config/RemoteConfigServer.java PORT VALUES.json
// Then start the app with -Dlauncher.remoteconfig.url=http://127.0.0.1:PORT/fetch
// A POST to /fetch answers {"state": "UPDATE", "entries": <the JSON object in VALUES.json>},
// read again on every fetch, or {"state": "NO_TEMPLATE"} when the file is missing.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RemoteConfigServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path values = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/fetch", exchange -> {
            exchange.getRequestBody().readAllBytes();
            int status;
            String body;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = "{}";
            } else if (Files.exists(values)) {
                status = 200;
                body = "{\"state\": \"UPDATE\", \"entries\": "
                        + new String(Files.readAllBytes(values), StandardCharsets.UTF_8).trim() + "}";
            } else {
                status = 200;
                body = "{\"state\": \"NO_TEMPLATE\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("remote config stand-in on http://127.0.0.1:" + port + "/fetch");
    }
}
