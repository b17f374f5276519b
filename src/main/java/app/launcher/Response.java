/*
 * An immutable response tied to the request that produced it. Closing it closes the body when
 * there is one, and is a no-op otherwise.
 */
package app.launcher;

import java.io.Closeable;

/**
 * A received HTTP response: status code, headers and a body to be read once and closed.
 */
public final class Response implements Closeable {
    public final Request request;
    public final int code;
    public final String message;
    public final okhttp3.Headers headers;
    public final ResponseBody body;

    /**
     * Nothing is checked; code, message, headers and body are taken as given.
     */
    public Response(Request request, int code, String message, okhttp3.Headers headers, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }

    /** How a request task over a response finished (TaskHandle.finish). */
    public interface Status {
    }
}
