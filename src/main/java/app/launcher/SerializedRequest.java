/*
 * Immutable description of an outgoing request: a target, a URL string, headers, a converter from
 * the payload type T to bytes, and a tile marker stored under the name retryPolicy.
 */
package app.launcher;

import okhttp3.Headers;

public final class SerializedRequest<T> implements Dispatchable<T> {
    public final RequestTarget method;
    public final String url;
    public final Headers headers;
    /**
     * Turns the typed payload into the request body bytes.
     */
    public final Converter2<T, byte[]> converter;
    public final TileMarker retryPolicy;

    public SerializedRequest(RequestTarget requestTarget, String str, Headers headerSet, Converter2<T, byte[]> converter, TileMarker tileMarker) {
        this.method = requestTarget;
        this.url = str;
        this.headers = headerSet;
        this.converter = converter;
        this.retryPolicy = tileMarker;
    }
}
