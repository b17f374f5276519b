/*
 * An immutable request put together through its Builder. url parses a string, header replaces a
 * value, method checks a method against its body, and build requires a url.
 */
package app.launcher;

/**
 * An HTTP request: URL, method, headers and an optional body.
 */
public final class Request {
    public final HttpUrl url;
    public final String method;
    public final okhttp3.Headers headers;
    public final okhttp3.RequestBody body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The builder's headers are frozen into an immutable Headers here, so header calls made
        // after build do not change this request.
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public static final class Builder {
        public HttpUrl url;
        /**
         * GET by default, with no body.
         */
        public String method = "GET";
        public final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
        public okhttp3.RequestBody body;

        public Builder url(String url) {
            this.url = new HttpUrl.Builder().parse(null, url).build();
            return this;
        }

        /** Sets the header, replacing any value it had. */
        public Builder header(String name, String value) {
            headers.set(name, value);
            return this;
        }

        /** Throws when a body is given to a method that takes none, or none to one that needs it. */
        public Builder method(String method, okhttp3.RequestBody body) {
            // The same rules as OkHttp's own builder.
            new okhttp3.Request.Builder().url("http://localhost/").method(method, body);
            // The throwaway OkHttp builder above throws IllegalArgumentException first, for
            // example for GET with a body or POST without one. A rejected call therefore leaves
            // this builder unchanged.
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            // url is the only required part; headers may stay empty and body null.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
