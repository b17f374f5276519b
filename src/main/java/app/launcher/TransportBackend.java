/*
 * Groups two immutable value types for one upload: the request's target, body and API key, and the
 * response's status code with the URL to follow on a redirect. The outer class cannot be
 * instantiated and only serves as a namespace.
 */
package app.launcher;

import java.net.URL;

/**
 * The request and response of one upload of the event transport, as the redirect retry reads them.
 */
public final class TransportBackend {
    private TransportBackend() {
    }

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;

        public HttpResponse(int code, URL redirectUrl) {
            this.code = code;
            this.redirectUrl = redirectUrl;
        }
    }
}
