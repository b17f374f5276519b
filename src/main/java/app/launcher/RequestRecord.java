/*
 * Groups a request source, an integer code and a response in final fields set once by the
 * constructor.
 */
package app.launcher;

public final class RequestRecord {
    public final int code;
    public final RequestSource source;
    public final Response2<?> response;

    public RequestRecord(RequestSource source, int code, Response2<?> response) {
        this.source = source;
        this.code = code;
        this.response = response;
    }
}
