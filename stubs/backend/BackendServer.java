// Stand-in for the launcher's backend (login, check-sku, purchase-info on the *.example hosts,
// which can't be had here).
// Run: java stubs/backend/BackendServer.java PORT stubs/backend/store.txt
// Then start the app with
//   -Dlauncher.login.url=http://127.0.0.1:PORT/api/login
//   -Dlauncher.checksku.url=http://127.0.0.1:PORT/api/check-sku
//   -Dlauncher.purchaseinfo.url=http://127.0.0.1:PORT/api/purchase-info
// The store file, read again on every request, lists the SKUs on sale ("offer SKU") and the
// purchases the store knows ("purchase TOKEN SKU EXPIRY_MILLIS PAYMENT_STATE"); as shipped it
// knows no purchase.
//   POST /api/check-sku {"sku", "appVersion"}: 200 for a SKU on sale, else 404.
//   POST /api/purchase-info {"sku", "purchaseToken"}: 200 {"expiryTimeMillis", "paymentState"}
//     for a known purchase of that SKU, else 404.
//   POST /api/login {"purchaseToken", "sku", "deviceId", "oldToken"}: for a known, unexpired
//     purchase of that SKU, 200 {"signInToken": JWT} signed (SHA512withRSA) with a key this server
//     makes at its start, a key the app doesn't hold, so the app refuses the token; else 401.
// A body that isn't a JSON object of the named fields answers 400.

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
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|null)");

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path store = Paths.get(args[1]);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair key = generator.generateKeyPair();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/check-sku", exchange -> handle(exchange, store, (fields, offers, purchases) ->
                offers.contains(fields.get("sku")) ? answer(200, "{}") : answer(404, "{}")));
        server.createContext("/api/purchase-info", exchange -> handle(exchange, store, (fields, offers, purchases) -> {
            String[] purchase = purchases.get(fields.get("purchaseToken"));
            if (purchase == null || !purchase[0].equals(fields.get("sku"))) {
                return answer(404, "{}");
            }
            return answer(200, "{\"expiryTimeMillis\": " + purchase[1] + ", \"paymentState\": " + purchase[2] + "}");
        }));
        server.createContext("/api/login", exchange -> handle(exchange, store, (fields, offers, purchases) -> {
            String[] purchase = purchases.get(fields.get("purchaseToken"));
            String deviceId = fields.get("deviceId");
            if (purchase == null || !purchase[0].equals(fields.get("sku")) || deviceId == null
                    || Long.parseLong(purchase[1]) < System.currentTimeMillis()) {
                return answer(401, "{}");
            }
            long now = System.currentTimeMillis() / 1000L;
            String payload = "{\"iss\": \"launcher-backend\", \"did\": \"" + deviceId + "\", \"sku\": \"" + purchase[0]
                    + "\", \"iat\": " + now + ", \"exp\": " + Math.min(now + 86400L, Long.parseLong(purchase[1]) / 1000L) + "}";
            return answer(200, "{\"signInToken\": \"" + sign(key, payload) + "\"}");
        }));
        server.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/api/");
    }

    interface Handler {
        String[] respond(Map<String, String> fields, List<String> offers, Map<String, String[]> purchases) throws Exception;
    }

    private static String[] answer(int status, String body) {
        return new String[] {String.valueOf(status), body};
    }

    private static void handle(HttpExchange exchange, Path store, Handler handler) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String[] result;
        if (!"POST".equals(exchange.getRequestMethod())) {
            result = answer(405, "{}");
        } else if (!body.startsWith("{") || !body.endsWith("}")) {
            result = answer(400, "{}");
        } else {
            Map<String, String> fields = new HashMap<>();
            Matcher m = FIELD.matcher(body);
            while (m.find()) {
                fields.put(m.group(1), m.group(2));
            }
            List<String> offers = new ArrayList<>();
            Map<String, String[]> purchases = new HashMap<>();
            if (Files.exists(store)) {
                for (String line : Files.readAllLines(store, StandardCharsets.UTF_8)) {
                    String[] parts = line.trim().split("\\s+");
                    if (parts.length == 2 && parts[0].equals("offer")) {
                        offers.add(parts[1]);
                    } else if (parts.length == 5 && parts[0].equals("purchase")) {
                        purchases.put(parts[1], new String[] {parts[2], parts[3], parts[4]});
                    }
                }
            }
            try {
                result = handler.respond(fields, offers, purchases);
            } catch (Exception e) {
                result = answer(500, "{}");
            }
        }
        byte[] bytes = result[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(Integer.parseInt(result[0]), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sign(KeyPair key, String payload) throws GeneralSecurityException {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\": \"RS512\", \"typ\": \"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA512withRSA");
        signature.initSign(key.getPrivate());
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64.encodeToString(signature.sign());
    }
}
