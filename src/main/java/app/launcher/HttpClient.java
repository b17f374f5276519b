/*
 * Copies every setting out of a Builder, then builds one OkHttpClient from them that all calls
 * share. Changing a Builder afterwards does not affect an existing client, except through objects
 * both still reference: the dispatcher and the protocol and connection spec lists. Interceptor
 * lists are copied, and all durations are passed to OkHttp as milliseconds. newCall(Request) wraps
 * a call for HttpCall, while newCall(okhttp3.Request) goes straight to OkHttp.
 */
package app.launcher;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * HTTP client settings; calls run on an OkHttp client made from them. Timeouts are in
 * milliseconds, keepAliveDuration too.
 */
public final class HttpClient {
    public final Dispatcher dispatcher;
    public final ConnectionPool connectionPool;
    public final List<Interceptor> interceptors;
    public final List<Interceptor> networkInterceptors;
    public final EventListener.Factory eventListenerFactory;
    public final CookieJar cookieJar;
    public final Cache cache;
    public final Proxy proxy;
    public final Dns dns;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;
    public final Authenticator proxyAuthenticator;
    public final List<Protocol> protocols;
    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;
    public final int readTimeout;
    public final int writeTimeout;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final boolean retryOnConnectionFailure;
    public final int callTimeout;
    public final int pingInterval;
    public final List<ConnectionSpec> connectionSpecs;
    public final int maxIdleConnections;
    public final int connectTimeout;
    public final long keepAliveDuration;
    public final int maxRequests;
    public final int maxRequestsPerHost;
    public final int socketTimeout;
    public final Object sessionCache;
    /**
     * Package-private because HttpCall sends through it; built once, at the end of the
     * constructor.
     */
    final OkHttpClient okhttp;

    public HttpClient(Builder b) {
        dispatcher = b.dispatcher;
        connectionPool = b.connectionPool;
        // Copied, so interceptors added to the builder later do not reach this client.
        interceptors = new ArrayList<>(b.interceptors);
        networkInterceptors = new ArrayList<>(b.networkInterceptors);
        eventListenerFactory = b.eventListenerFactory;
        cookieJar = b.cookieJar;
        cache = b.cache;
        proxy = b.proxy;
        dns = b.dns;
        hostnameVerifier = b.hostnameVerifier;
        certificatePinner = b.certificatePinner;
        proxyAuthenticator = b.proxyAuthenticator;
        // protocols and connectionSpecs are kept by reference, unlike the interceptor lists.
        protocols = b.protocols;
        sslSocketFactory = b.sslSocketFactory;
        trustManager = b.trustManager;
        readTimeout = b.readTimeout;
        writeTimeout = b.writeTimeout;
        followRedirects = b.followRedirects;
        followSslRedirects = b.followSslRedirects;
        retryOnConnectionFailure = b.retryOnConnectionFailure;
        callTimeout = b.callTimeout;
        pingInterval = b.pingInterval;
        connectionSpecs = b.connectionSpecs;
        maxIdleConnections = b.maxIdleConnections;
        connectTimeout = b.connectTimeout;
        keepAliveDuration = b.keepAliveDuration;
        maxRequests = b.maxRequests;
        maxRequestsPerHost = b.maxRequestsPerHost;
        socketTimeout = b.socketTimeout;
        sessionCache = b.sessionCache;

        // Changes the builder's Dispatcher itself, so every client sharing it gets the most recent
        // limits. For example, building with 64 and then with 10 leaves both clients at 10.
        dispatcher.setMaxRequests(maxRequests);
        dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);
        // With no pool given, each client makes a new ConnectionPool from maxIdleConnections and
        // keepAliveDuration; the defaults give 5 idle connections kept for 300000 ms. A pool that
        // is given is shared as is.
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectionPool(connectionPool == null
                        ? new ConnectionPool(maxIdleConnections, keepAliveDuration, TimeUnit.MILLISECONDS) : connectionPool)
                .eventListenerFactory(eventListenerFactory)
                .cookieJar(cookieJar)
                .cache(cache)
                .proxy(proxy)
                .dns(dns)
                .hostnameVerifier(hostnameVerifier)
                .certificatePinner(certificatePinner)
                .proxyAuthenticator(proxyAuthenticator)
                .protocols(protocols)
                .connectionSpecs(connectionSpecs)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .callTimeout(callTimeout, TimeUnit.MILLISECONDS)
                .pingInterval(pingInterval, TimeUnit.MILLISECONDS)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .retryOnConnectionFailure(retryOnConnectionFailure);
        // Added after the builder chain, in list order, which is the order OkHttp runs them in.
        ok.interceptors().addAll(interceptors);
        ok.networkInterceptors().addAll(networkInterceptors);
        // Both must be set. With either one null, both are ignored and OkHttp keeps its platform
        // default socket factory and trust manager.
        if (sslSocketFactory != null && trustManager != null) {
            ok.sslSocketFactory(sslSocketFactory, trustManager);
        }
        okhttp = ok.build();
    }

    /**
     * Only pairs the request with this client; nothing is sent until HttpCall.execute.
     */
    public HttpCall newCall(Request request) {
        return new HttpCall(this, request);
    }

    /** A call of an OkHttp request, sent on this client's connections. */
    public okhttp3.Call newCall(okhttp3.Request request) {
        return okhttp.newCall(request);
    }

    /** Settings for a client; a new builder holds OkHttp's defaults. */
    public static final class Builder {
        /**
         * A client made only to read OkHttp's default values; its getters seed the fields below.
         */
        private static final OkHttpClient DEFAULTS = new OkHttpClient();

        /**
         * A new Dispatcher per builder, shared by every client built from this builder.
         */
        public Dispatcher dispatcher = new Dispatcher();
        /**
         * null means each client makes its own pool from maxIdleConnections and keepAliveDuration.
         */
        public ConnectionPool connectionPool = null;
        public final List<Interceptor> interceptors = new ArrayList<>();
        public final List<Interceptor> networkInterceptors = new ArrayList<>();
        public EventListener.Factory eventListenerFactory = DEFAULTS.eventListenerFactory();
        public CookieJar cookieJar = DEFAULTS.cookieJar();
        public Cache cache = null;
        public Proxy proxy = null;
        public Dns dns = DEFAULTS.dns();
        public HostnameVerifier hostnameVerifier = DEFAULTS.hostnameVerifier();
        public CertificatePinner certificatePinner = DEFAULTS.certificatePinner();
        public Authenticator proxyAuthenticator = DEFAULTS.proxyAuthenticator();
        public List<Protocol> protocols = DEFAULTS.protocols();
        /**
         * Left null so OkHttp's defaults apply unless both this and trustManager are set.
         */
        public SSLSocketFactory sslSocketFactory = null;
        public X509TrustManager trustManager = null;
        /**
         * Timeouts hold OkHttp's defaults in milliseconds; in OkHttp, 0 means no timeout.
         */
        public int readTimeout = DEFAULTS.readTimeoutMillis();
        public int writeTimeout = DEFAULTS.writeTimeoutMillis();
        public boolean followRedirects = DEFAULTS.followRedirects();
        public boolean followSslRedirects = DEFAULTS.followSslRedirects();
        public boolean retryOnConnectionFailure = DEFAULTS.retryOnConnectionFailure();
        public int callTimeout = DEFAULTS.callTimeoutMillis();
        public int pingInterval = DEFAULTS.pingIntervalMillis();
        public List<ConnectionSpec> connectionSpecs = DEFAULTS.connectionSpecs();
        /**
         * Used only when connectionPool is null.
         */
        public int maxIdleConnections = 5;
        public int connectTimeout = DEFAULTS.connectTimeoutMillis();
        /**
         * 5 minutes as milliseconds: 300000.
         */
        public long keepAliveDuration = TimeUnit.MINUTES.toMillis(5);
        /**
         * Applied to the dispatcher in the HttpClient constructor: at most 64 requests at once in
         * total and 5 per host.
         */
        public int maxRequests = 64;
        public int maxRequestsPerHost = 5;
        public int socketTimeout = DEFAULTS.readTimeoutMillis();
        public Object sessionCache = null;
    }
}
