/*
 * Wraps an OkHttp MediaType and caches its string, type and subtype. Equality and hashing use the
 * full string. Parsing goes through Parser.parse, which can be reached statically, through
 * MediaType.parse or through the Companion instance, which adds nothing of its own.
 */
package app.launcher;

import java.nio.charset.Charset;

/**
 * A parsed Content-Type value ("type/subtype; charset=..."), read through OkHttp's own parser.
 */
public final class MediaType {
    public static final Parser PARSER = new Parser();
    public static final Companion Companion = new Companion();

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final okhttp3.MediaType okhttp;

    MediaType(okhttp3.MediaType okhttp) {
        this.okhttp = okhttp;
        // The stored string is OkHttp's text of the value, so equals compares whole values
        // including parameters: "text/plain; charset=utf-8" differs from "text/plain".
        this.mediaType = okhttp.toString();
        this.type = okhttp.type();
        this.subtype = okhttp.subtype();
    }

    /** Returns null when the text is not a well-formed media type. */
    public static MediaType parse(String text) {
        return Parser.parse(text);
    }

    /** The charset named by the value, or defaultValue when it names none or an unknown one. */
    public Charset charset(Charset defaultValue) {
        return okhttp.charset(defaultValue);
    }

    @Override
    public String toString() {
        return mediaType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaType && ((MediaType) other).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, which keeps the two consistent.
        return mediaType.hashCode();
    }

    public static class Parser {
        /** Returns null when the text is not a well-formed media type. */
        public static MediaType parse(String text) {
            okhttp3.MediaType parsed = okhttp3.MediaType.parse(text);
            // A malformed value comes back from OkHttp as null, and that null is passed on instead
            // of a wrapper.
            return parsed == null ? null : new MediaType(parsed);
        }
    }

    public static final class Companion extends Parser {
    }
}
