/*
 * A plain immutable holder: the three values are set once in the constructor and read directly
 * through public final fields.
 */
package app.launcher;

/**
 * What a finished request hands back: status code, body text (null when there was no body) and
 * the response headers.
 */
public final class RealResponseHolder {
    public final int code;
    public final String body;
    public final okhttp3.Headers headers;

    public RealResponseHolder(int code, String body, okhttp3.Headers headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }
}
