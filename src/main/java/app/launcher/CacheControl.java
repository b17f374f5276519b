/*
 * Holds parsed Cache-Control directives and renders them back into a header value. When no value
 * was given, toString builds one from the fields on its first call and keeps it in headerValue for
 * later calls.
 */
package app.launcher;

/**
 * Cache-Control directives of a request; toString renders the header value.
 */
public final class CacheControl {
    public final boolean noCache;
    public final boolean noStore;
    public final int maxAgeSeconds;
    public final int sMaxAgeSeconds;
    public final boolean isPrivate;
    public final boolean isPublic;
    public final boolean mustRevalidate;
    public final int maxStaleSeconds;
    public final int minFreshSeconds;
    public final boolean onlyIfCached;
    public final boolean noTransform;
    public final boolean immutable;
    /**
     * Null until toString first builds it, unless the constructor supplied a value.
     */
    private String headerValue;

    public CacheControl(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds, boolean isPrivate,
                        boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds,
                        boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue, Object marker) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.maxAgeSeconds = maxAgeSeconds;
        this.sMaxAgeSeconds = sMaxAgeSeconds;
        this.isPrivate = isPrivate;
        this.isPublic = isPublic;
        this.mustRevalidate = mustRevalidate;
        this.maxStaleSeconds = maxStaleSeconds;
        this.minFreshSeconds = minFreshSeconds;
        this.onlyIfCached = onlyIfCached;
        this.noTransform = noTransform;
        this.immutable = immutable;
        this.headerValue = headerValue;
    }

    /** The directives set, comma-separated; -1 means a number is not set. */
    @Override
    public String toString() {
        // A value supplied to the constructor is returned as it is, without being checked against
        // the fields.
        if (headerValue == null) {
            StringBuilder sb = new StringBuilder();
            if (noCache) sb.append("no-cache, ");
            if (noStore) sb.append("no-store, ");
            // For the numeric directives, -1 means absent, so max-age=0 is still written.
            if (maxAgeSeconds != -1) sb.append("max-age=").append(maxAgeSeconds).append(", ");
            if (sMaxAgeSeconds != -1) sb.append("s-maxage=").append(sMaxAgeSeconds).append(", ");
            if (isPrivate) sb.append("private, ");
            if (isPublic) sb.append("public, ");
            if (mustRevalidate) sb.append("must-revalidate, ");
            if (maxStaleSeconds != -1) sb.append("max-stale=").append(maxStaleSeconds).append(", ");
            if (minFreshSeconds != -1) sb.append("min-fresh=").append(minFreshSeconds).append(", ");
            if (onlyIfCached) sb.append("only-if-cached, ");
            if (noTransform) sb.append("no-transform, ");
            if (immutable) sb.append("immutable, ");
            // Drops the trailing comma and space. For example, noCache with a max age of 60 gives
            // no-cache, max-age=60. When nothing is set the value is the empty string, which is
            // kept and not rebuilt on later calls.
            if (sb.length() > 0) sb.setLength(sb.length() - 2);
            headerValue = sb.toString();
        }
        return headerValue;
    }
}
