/*
 * Wraps an immutable okhttp3.HttpUrl and derives new URLs from it through a Builder. newBuilder
 * seeds the builder with the current URL, parse replaces it with an absolute or resolved one, and
 * build copies it into a fresh OkHttp builder, appends the query pairs and wraps the result.
 * UrlComponent stands apart from this: it percent-encodes a slice of a string under the flags
 * passed in, with a bit mask that selects defaults.
 */
package app.launcher;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * An http or https URL, parsed and rebuilt by OkHttp's URL class; the builder appends query
 * names and values that are already percent-encoded.
 */
public final class HttpUrl {
    public static final UrlComponent QUERY = new UrlComponent();

    public final okhttp3.HttpUrl okhttp;

    HttpUrl(okhttp3.HttpUrl okhttp) {
        this.okhttp = okhttp;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Only the reference is stored, and build starts from base.newBuilder(), so the wrapped
        // URL itself never changes.
        builder.base = okhttp;
        return builder;
    }

    @Override
    public String toString() {
        return okhttp.toString();
    }

    public static final class Builder {
        /**
         * Must be set, by newBuilder or parse, before build, which reads it without a null check.
         */
        okhttp3.HttpUrl base;
        /** Encoded names and values, alternating; a null value adds the name alone. */
        public List<String> queryNamesAndValues;

        /** Parses url, resolved against base when given; throws IllegalArgumentException if it is no http(s) URL. */
        public Builder parse(HttpUrl base, String url) {
            // OkHttp's get throws IllegalArgumentException for a malformed url by itself, while
            // resolve returns null when the result is no http(s) URL; the check below turns that
            // null into the same exception.
            this.base = base == null ? okhttp3.HttpUrl.get(url) : base.okhttp.resolve(url);
            if (this.base == null) {
                throw new IllegalArgumentException("Invalid URL: " + url);
            }
            return this;
        }

        public HttpUrl build() {
            okhttp3.HttpUrl.Builder builder = base.newBuilder();
            if (queryNamesAndValues != null) {
                // Walks the list in pairs. With the three entries [a, 1, b], i=0 adds a=1, then
                // 2+1<3 fails, so the trailing unpaired name b is dropped.
                for (int i = 0; i + 1 < queryNamesAndValues.size(); i += 2) {
                    builder.addEncodedQueryParameter(queryNamesAndValues.get(i), queryNamesAndValues.get(i + 1));
                }
            }
            return new HttpUrl(builder.build());
        }
    }

    /** Percent-encoding of one URL component. */
    public static final class UrlComponent {
        private static final char[] HEX = "0123456789ABCDEF".toCharArray();

        /**
         * Encodes input[pos, limit): controls, '%' (unless alreadyEncoded and followed by two hex
         * digits), the characters of encodeSet, and non-ASCII unless unicodeAllowed. With
         * plusIsSpace a '+' stays as is when alreadyEncoded, else becomes %2B. Bits of mask mark
         * arguments left at their defaults: 1 pos (0), 2 limit (length), 16 strict (unused: a stray '%' is always encoded), 64
         * unicodeAllowed, 128 charset (UTF-8).
         */
        public static String canonicalize(UrlComponent component, String input, int pos, int limit, String encodeSet,
                                          boolean alreadyEncoded, boolean strict, boolean plusIsSpace,
                                          boolean unicodeAllowed, Charset charset, int mask) {
            // Each set bit replaces the passed argument with its default; for example, mask 3
            // encodes the whole input whatever pos and limit were.
            if ((mask & 1) != 0) pos = 0;
            if ((mask & 2) != 0) limit = input.length();
            if ((mask & 16) != 0) strict = false;
            if ((mask & 64) != 0) unicodeAllowed = false;
            if ((mask & 128) != 0 || charset == null) charset = StandardCharsets.UTF_8;
            StringBuilder out = new StringBuilder();
            int i = pos;
            while (i < limit) {
                int codePoint = input.codePointAt(i);
                int next = i + Character.charCount(codePoint);
                // This case is checked first, so with plusIsSpace a '+' follows this rule even
                // when encodeSet lists it.
                if (codePoint == '+' && plusIsSpace) {
                    out.append(alreadyEncoded ? "+" : "%2B");
                } else if (codePoint < 0x20 || codePoint == 0x7f || (codePoint >= 0x80 && !unicodeAllowed)
                        || encodeSet.indexOf(codePoint) != -1
                        || (codePoint == '%' && (!alreadyEncoded || !percentEncoded(input, i, limit)))) {
                    // Encodes every byte of the character in the charset. With UTF-8 and
                    // unicodeAllowed false, 'é' becomes %C3%A9, and a surrogate pair, read as one
                    // code point, becomes four escapes.
                    for (byte b : input.substring(i, next).getBytes(charset)) {
                        // Masking with 0xf keeps negative bytes in range: byte 0xC3 (-61) gives
                        // HEX[12] 'C', then HEX[3] '3'.
                        out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
                    }
                } else {
                    out.appendCodePoint(codePoint);
                }
                i = next;
            }
            return out.toString();
        }

        private static boolean percentEncoded(String s, int pos, int limit) {
            // For "a%2" at pos 1 the test 3 < 3 fails, so the '%' is encoded as %25 even when
            // alreadyEncoded is set.
            return pos + 2 < limit && s.charAt(pos) == '%'
                    && Character.digit(s.charAt(pos + 1), 16) != -1 && Character.digit(s.charAt(pos + 2), 16) != -1;
        }
    }
}
