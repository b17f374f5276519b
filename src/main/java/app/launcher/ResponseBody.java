package app.launcher;

import java.io.Closeable;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import okhttp3.internal.Util;
import okio.BufferedSource;

/**
 * Closeable body whose content is read from a {@link BufferedSource}.
 */
public abstract class ResponseBody implements Closeable {
    /**
     * The shared {@link Marker}.
     */
    public static final Marker EMPTY = new Marker(null);

    /**
     * Returns the {@link MediaType} of the {@link ResponseBody content}.
     *
     * @return The {@link MediaType} of the {@link ResponseBody content}, may be {@code null}.
     */
    public abstract MediaType contentType();

    /**
     * Returns the {@link ResponseBody content length}.
     *
     * @return The {@link ResponseBody content length}.
     */
    public abstract long contentLength();

    /**
     * Returns the {@link ResponseBody content} as a {@link BufferedSource stream} source.
     *
     * @return The {@link ResponseBody content} as a {@link BufferedSource stream} source.
     */
    public abstract BufferedSource source();

    /**
     * Returns the {@link ResponseBody content} as a {@link String}, decoded with the charset of the
     * content type or UTF-8 when there is none, and closes the source.
     *
     * @return The {@link ResponseBody content} as a {@link String}.
     */
    public final String readText() throws java.io.IOException {
        final BufferedSource source = this.source();
        final String text;
        try {
            MediaType contentType = this.contentType();
            Charset charset;
            // A missing content type, or one with no charset, falls back to UTF-8.
            if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                charset = Charsets.UTF_8;
            }
            // A byte order mark at the start of the source, if present, overrides the chosen
            // charset.
            text = source.readString(Util.readBomAsCharset(source, charset));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(source, e);
            }
        }
        // The normal path also closes the source, so a body can be read as text only once.
        CloseableKt.closeFinally(source, null);
        return text;
    }

    /** The same text as readText. */
    public final String string() throws java.io.IOException {
        return readText();
    }

    @Override
    public void close() {
        // Closing goes through the source and ignores failures, so close does not throw.
        Util.closeQuietly(this.source());
    }

    /**
     * Holder type of the shared {@link ResponseBody#EMPTY} instance.
     */
    public static final class Marker {
        /**
         * Creates a {@link Marker}.
         */
        public Marker(Placeholder placeholder) {

        }
    }
}
