/*
 * Receives a request's outcome: status, any error, body bytes and headers.
 */
package app.launcher;

import java.util.List;
import java.util.Map;

public interface ResponseCallback {
    void onResponse(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
