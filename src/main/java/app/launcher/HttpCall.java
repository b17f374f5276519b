/*
 * Converts the stored request into an OkHttp request and sends it synchronously on the client's
 * OkHttp instance. Status, message, headers and body are wrapped into a Response.
 */
package app.launcher;

import java.io.IOException;

/**
 * One request prepared on a client; execute sends it on the calling thread.
 */
public final class HttpCall {
    public final HttpClient client;
    public final Request request;

    public HttpCall(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Response execute() throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(request.url.okhttp)
                .headers(request.headers)
                .method(request.method, request.body);
        // Blocks until the response headers arrive; network failures and cancellation surface as
        // IOException.
        okhttp3.Response response = client.okhttp.newCall(builder.build()).execute();
        okhttp3.ResponseBody body = response.body();
        // The body's source is handed over unread and unclosed, so the caller must consume or
        // close it. contentLength is -1 when unknown.
        ResponseBody wrapped = body == null ? null : new ResponseBodyImpl(
                body.contentType() == null ? null : body.contentType().toString(), body.contentLength(), body.source());
        return new Response(request, response.code(), response.message(), response.headers(), wrapped);
    }
}
