// Stand-in for the weather server the launcher fetches its forecast from (the real one can't be had
// here). Run: java stubs/weather/WeatherServer.java PORT
// Then start the app with -Dlauncher.weather.url=http://127.0.0.1:PORT
// GET /forecast?lat=LAT&lon=LON&lang=LANG answers a forecast in the launcher's model shape
// ({"current", "minutely", "hourly", "daily"}), computed for that place and the present time:
// temperatures from latitude, season and local solar hour, clouds and rain from a slowly varying
// field over place and time. Missing or out-of-range coordinates answer 400.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the forecast from formulas rather than data. The lang parameter is never read, so every
 * condition description comes back in English whatever language is asked for. The server listens
 * only on the loopback address, so only the same machine can reach it. Each field is rounded to
 * two decimals, and the weather object always holds exactly one condition.
 */
public class WeatherServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/forecast", WeatherServer::handle);
        server.start();
        System.out.println("weather stand-in on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new IllegalArgumentException();
            body = forecast(lat, lon, Instant.now().getEpochSecond());
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\": \"lat and lon are required\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Air temperature in °C at a place and time. */
    static double temperature(double lat, double lon, long t) {
        int dayOfYear = Instant.ofEpochSecond(t).atOffset(ZoneOffset.UTC).getDayOfYear();
        double season = Math.cos(2 * Math.PI * (dayOfYear - 172) / 365.0) * Math.signum(lat);
        double solarHour = ((t / 3600.0) + lon / 15.0) % 24;
        double daily = Math.sin(2 * Math.PI * (solarHour - 9) / 24);
        return 28 - 0.45 * Math.abs(lat) + 0.15 * Math.abs(lat) * season + 5 * daily - 3 * cloud(lat, lon, t);
    }

    /** Cloud cover 0..1, varying smoothly over hours and from place to place. */
    static double cloud(double lat, double lon, long t) {
        double h = t / 3600.0;
        double v = Math.sin(h / 7.0 + lat * 0.3) * 0.5 + Math.sin(h / 3.1 + lon * 0.2) * 0.3
                + Math.sin(h / 17.0 + (lat + lon) * 0.05) * 0.2;
        return Math.max(0, Math.min(1, 0.5 + 0.5 * v));
    }

    static double precipitationChance(double lat, double lon, long t) {
        return Math.max(0, Math.min(1, (cloud(lat, lon, t) - 0.6) * 2.5));
    }

    static String condition(double lat, double lon, long t) {
        double c = cloud(lat, lon, t);
        double pop = precipitationChance(lat, lon, t);
        double solarHour = ((t / 3600.0) + lon / 15.0 + 24) % 24;
        String dn = solarHour >= 6 && solarHour < 18 ? "d" : "n";
        int id;
        String description;
        String icon;
        if (pop > 0.5) {
            boolean snow = temperature(lat, lon, t) < 0;
            id = snow ? 600 : 500;
            description = snow ? "light snow" : "light rain";
            icon = snow ? "13" : "10";
        } else if (c < 0.2) {
            id = 800; description = "clear sky"; icon = "01";
        } else if (c < 0.45) {
            id = 801; description = "few clouds"; icon = "02";
        } else if (c < 0.7) {
            id = 803; description = "broken clouds"; icon = "04";
        } else {
            id = 804; description = "overcast clouds"; icon = "04";
        }
        return "[{\"id\":" + id + ",\"description\":\"" + description + "\",\"icon\":\"" + icon + dn + "\"}]";
    }

    static String num(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String forecast(double lat, double lon, long now) {
        long hour = now - now % 3600;
        StringBuilder sb = new StringBuilder();
        double temp = temperature(lat, lon, now);
        sb.append("{\"current\":{\"dt\":").append(now)
          .append(",\"temp\":").append(num(temp))
          .append(",\"feels_like\":").append(num(temp - 2 * cloud(lat, lon, now)))
          .append(",\"weather\":").append(condition(lat, lon, now)).append("},");
        sb.append("\"minutely\":[");
        long minute = now - now % 60;
        for (int i = 0; i < 60; i++) {
            long t = minute + i * 60L;
            if (i > 0) sb.append(',');
            sb.append("{\"dt\":").append(t).append(",\"precipitation\":")
              .append(num(precipitationChance(lat, lon, t) * 1.5)).append('}');
        }
        sb.append("],\"hourly\":[");
        for (int i = 0; i < 48; i++) {
            long t = hour + i * 3600L;
            double ht = temperature(lat, lon, t);
            if (i > 0) sb.append(',');
            sb.append("{\"dt\":").append(t)
              .append(",\"temp\":").append(num(ht))
              .append(",\"feels_like\":").append(num(ht - 2 * cloud(lat, lon, t)))
              .append(",\"pop\":").append(num(precipitationChance(lat, lon, t)))
              .append(",\"weather\":").append(condition(lat, lon, t)).append('}');
        }
        sb.append("],\"daily\":[");
        long day = now - now % 86400;
        for (int i = 0; i < 7; i++) {
            long t = day + i * 86400L;
            if (i > 0) sb.append(',');
            sb.append("{\"dt\":").append(t).append(",\"weather\":")
              .append(condition(lat, lon, t + 12 * 3600L - (long) (lon / 15 * 3600))).append('}');
        }
        sb.append("]}");
        return sb.toString();
    }
}
