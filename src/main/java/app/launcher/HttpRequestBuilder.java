/*
 * Builds and synchronously sends one HTTP request through a single client shared by all instances,
 * which the static initializer sets up with a 10 second connect timeout. A caller passes a numeric
 * method, a URL and a header map, may add multipart parts or fill formFields, and then calls
 * build. build assembles the request, sends it and returns the status code, the body text and the
 * response headers. Form fields go into the URL query string, not the body. The only body is the
 * multipart one, which is created on the first added part.
 */
package app.launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import okhttp3.internal.Util;

public class HttpRequestBuilder {

    /**
     * Shared by every instance and every call to build, so its settings apply to all requests.
     */
    public static final HttpClient defaultClient;
    /**
     * Numeric code that build turns into a method name through BitHelper.methodName.
     */
    public final int method;
    public final String url;
    /**
     * Caller-owned map; build sets each entry as a header after Cache-Control has been set.
     */
    public final Map<String, String> headers;
    /**
     * Starts empty; build appends each entry to the URL as a query parameter, not as a form body.
     */
    public final Map<String, String> formFields;
    /**
     * Stays null until a part is added; build attaches a multipart body only when this is
     * non-null.
     */
    public MultipartBody.MultipartBuilder multipartBuilder = null;

    static {
        // A client built with default settings supplies every field copied below, so the shared
        // client keeps those defaults and differs only in the connect timeout set after the checks.
        HttpClient baseClient = new HttpClient(new HttpClient.Builder());
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.dispatcher = baseClient.dispatcher;
        builder.connectionPool = baseClient.connectionPool;
        CollectionsKt.addAll(builder.interceptors, baseClient.interceptors);
        CollectionsKt.addAll(builder.networkInterceptors, baseClient.networkInterceptors);
        builder.eventListenerFactory = baseClient.eventListenerFactory;
        builder.cookieJar = baseClient.cookieJar;
        builder.cache = baseClient.cache;
        builder.proxy = baseClient.proxy;
        builder.dns = baseClient.dns;
        builder.hostnameVerifier = baseClient.hostnameVerifier;
        builder.certificatePinner = baseClient.certificatePinner;
        builder.proxyAuthenticator = baseClient.proxyAuthenticator;
        builder.protocols = baseClient.protocols;
        builder.sslSocketFactory = baseClient.sslSocketFactory;
        builder.readTimeout = baseClient.readTimeout;
        builder.writeTimeout = baseClient.writeTimeout;
        builder.followRedirects = baseClient.followRedirects;
        builder.followSslRedirects = baseClient.followSslRedirects;
        builder.retryOnConnectionFailure = baseClient.retryOnConnectionFailure;
        builder.callTimeout = baseClient.callTimeout;
        builder.pingInterval = baseClient.pingInterval;
        builder.connectionSpecs = baseClient.connectionSpecs;
        builder.maxIdleConnections = baseClient.maxIdleConnections;
        // This copied value is overwritten with the 10 second value below.
        builder.connectTimeout = baseClient.connectTimeout;
        builder.keepAliveDuration = baseClient.keepAliveDuration;
        builder.maxRequests = baseClient.maxRequests;
        builder.maxRequestsPerHost = baseClient.maxRequestsPerHost;
        builder.socketTimeout = baseClient.socketTimeout;
        builder.sessionCache = baseClient.sessionCache;

        // 10 second timeout, stored in milliseconds
        TimeUnit unit = TimeUnit.MILLISECONDS;
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        // Converting 10000 ms to milliseconds leaves 10000, which is neither above
        // Integer.MAX_VALUE nor zero, so both checks pass.
        long timeoutMillis = unit.toMillis(10000L);
        if (timeoutMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.".toString());
        }
        if (timeoutMillis == 0L) {
            throw new IllegalArgumentException("timeout too small.".toString());
        }
        builder.connectTimeout = (int) timeoutMillis;

        defaultClient = new HttpClient(builder);
    }

    public HttpRequestBuilder(int method, String url, Map<String, String> headers) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.formFields = new HashMap<>();
    }

    /**
     * Creates the builder once with DEFAULT_TYPE, and only if that type's top-level type is
     * "multipart"; later calls return the same cached builder.
     */
    public final MultipartBody.MultipartBuilder getMultipartBuilder() {
        if (multipartBuilder == null) {
            MultipartBody.MultipartBuilder builder = new MultipartBody.MultipartBuilder();
            MediaType mediaType = MultipartBody.DEFAULT_TYPE;
            if (Intrinsics.areEqual(mediaType.type, "multipart")) {
                builder.type = mediaType;
                multipartBuilder = builder;
            } else
                throw new IllegalArgumentException(("multipart != " + mediaType).toString());
        }
        return multipartBuilder;
    }

    public HttpRequestBuilder addPart(String name, String str) {
        MultipartBody.MultipartBuilder mpFormBuilder = getMultipartBuilder();

        // The part holds the UTF-8 bytes of the string, so its length counts bytes, not
        // characters. For example, "héllo" gives 6 bytes.
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        int length = bytes.length;
        // Checks the range from offset 0 with a count equal to the array's own length.
        Util.checkOffsetAndCount(bytes.length, 0, length);
        ByteArrayRequestBody requestBody = new ByteArrayRequestBody(bytes, null, length, 0);

        // A null filename makes this a plain field part with no file name.
        mpFormBuilder.parts.add(MultipartBody.MultipartPart.create(name, null, requestBody));

        multipartBuilder = mpFormBuilder;

        return this;
    }

    public HttpRequestBuilder addFormDataPart(String name, String filename, String contentType, File file) {
        MediaType.Parser parser = MediaType.PARSER;
        // Parses contentType into a media type and wraps the file; the file's contents are not
        // read in this method.
        FileRequestBody requestBody = new FileRequestBody(file, MediaType.Parser.parse(contentType));
        MultipartBody.MultipartBuilder mpFormBuilder = getMultipartBuilder();
        mpFormBuilder.parts.add(MultipartBody.MultipartPart.create(name, filename, requestBody));
        multipartBuilder = mpFormBuilder;

        return this;
    }

    public RealResponseHolder build() throws java.io.IOException {
        Request.Builder requestBuilder = new Request.Builder();
        CacheControl cacheControl = (new CacheControl(true, false, -1, -1, false, false, false, -1, -1, false, false, false, null, null));
        String cacheControlHeader = cacheControl.toString();
        // An empty rendered Cache-Control value removes the header instead of setting an empty
        // one.
        if ((cacheControlHeader.length() == 0 ? 1 : 0) != 0)
            requestBuilder.headers.removeAll("Cache-Control");
        else
            requestBuilder.header("Cache-Control", cacheControlHeader);
        HttpUrl httpUrl = null;
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            // Parses with no base URL, so the url field has to be absolute.
            builder.parse(null, url);
            httpUrl = builder.build();
        } catch (IllegalArgumentException unused) {
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // each entry is appended to the URL as a query parameter
        for (Map.Entry<String, String> entry : formFields.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Creates the query list when the parsed URL had no query string.
            if (urlBuilder.queryNamesAndValues == null) {
                urlBuilder.queryNamesAndValues = new ArrayList<>();
            }
            // Adds the name and the value as two consecutive list entries, each escaped for the
            // query component.
            urlBuilder.queryNamesAndValues.add(HttpUrl.UrlComponent.canonicalize(HttpUrl.QUERY, key, 0, 0, " \"'<>#&=", true, false, true, false, null, 211));
            List<String> list = urlBuilder.queryNamesAndValues;
            // A null value keeps a null slot, which gives a parameter name with no value.
            list.add(value != null ? HttpUrl.UrlComponent.canonicalize(HttpUrl.QUERY, value, 0, 0, " \"'<>#&=", true, false, true, false, null, 211) : null);
        }

        HttpUrl build = urlBuilder.build();
        requestBuilder.url = build;

        // each entry is sent as a request header
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requestBuilder.header(entry.getKey(), entry.getValue());
        }

        MultipartBody requestBody = null;
        if (multipartBuilder != null) {
            MultipartBody.MultipartBuilder builder = multipartBuilder;
            // Throws only when no part was added; a builder obtained through getMultipartBuilder
            // with no added part reaches this path.
            if (!(!builder.parts.isEmpty())) {
                throw new IllegalStateException("Multipart body must have at least one part.".toString());
            } else {
                requestBody = new MultipartBody(builder.boundary, builder.type, Util.toImmutableList(builder.parts));
            }
        }

        MultipartBody body = requestBody;
        String method = BitHelper.methodName(this.method);
        // The body is null when no parts were added.
        requestBuilder.method(method, body);

        Request build3 = requestBuilder.build();

        // Blocks until the response arrives, using the shared client's timeouts.
        Response response = ((HttpCall) defaultClient.newCall(build3)).execute();
        ResponseBody responseBody = response.body;
        String readText = null;
        // Reads the whole body into a string; with no body the text stays null.
        if (responseBody != null)
            readText = responseBody.readText();
        return new RealResponseHolder(response.code, readText, response.headers);
    }
}
