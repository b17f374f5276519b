// Stand-in for the custom-icons service (https://service.example/api/custom-icons in the code,
// which can't be had here): it keeps the custom icons users picked, as the upload worker sends
// them.
// Run: java stubs/custom-icons/CustomIconsServer.java PORT FILE
// Then start the app with -Dlauncher.customicons.url=http://127.0.0.1:PORT/api/custom-icons
//   POST /api/custom-icons [{"packageName", "appLabel", "iconPack", "iconName", "launcherIconPack"}, ...]:
//     appends one tab-separated line per icon to FILE and answers 200 {"received": N}; a body that
//     isn't a JSON array of such objects (packageName and iconName required) answers 400.
//   GET /api/custom-icons: the lines kept so far.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomIconsServer {
    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|null)");
    private static final String[] KEYS = {"packageName", "appLabel", "iconPack", "iconName", "launcherIconPack"};

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path file = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/custom-icons", exchange -> {
            try {
                if ("GET".equals(exchange.getRequestMethod())) {
                    send(exchange, 200, Files.exists(file) ? Files.readString(file) : "");
                } else if ("POST".equals(exchange.getRequestMethod())) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                    List<String> lines = parse(body);
                    if (lines == null) {
                        send(exchange, 400, "{}");
                    } else {
                        synchronized (CustomIconsServer.class) {
                            Files.write(file, lines, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                        }
                        send(exchange, 200, "{\"received\": " + lines.size() + "}");
                    }
                } else {
                    send(exchange, 405, "{}");
                }
            } catch (IOException e) {
                send(exchange, 500, "{}");
            }
        });
        server.start();
        System.out.println("custom-icons stand-in on http://127.0.0.1:" + port + "/api/custom-icons");
    }

    /** One line per icon of the array, or null when the body is not such an array. */
    static List<String> parse(String body) {
        if (!body.startsWith("[") || !body.endsWith("]")) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        Matcher object = OBJECT.matcher(body);
        while (object.find()) {
            Map<String, String> fields = new HashMap<>();
            Matcher field = FIELD.matcher(object.group());
            while (field.find()) {
                fields.put(field.group(1), field.group(2));
            }
            if (fields.get("packageName") == null || fields.get("iconName") == null) {
                return null;
            }
            StringBuilder line = new StringBuilder();
            for (String key : KEYS) {
                String value = fields.get(key);
                line.append(line.length() == 0 ? "" : "\t").append(value == null ? "" : value);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
