/*
 * Wraps an HttpURLConnection given at construction, and callers read the response straight from
 * the public field.
 */
package app.launcher;

import java.net.HttpURLConnection;

/**
 * A connected GET whose response is read through its connection.
 */
public final class HttpFetchResult {
    public final HttpURLConnection connection;

    public HttpFetchResult(HttpURLConnection connection) {
        this.connection = connection;
    }
}
