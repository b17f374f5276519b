/*
 * An OkHttp request body backed by a slice of a byte array. It reports its media type and length
 * and writes the slice to the sink.
 */
package app.launcher;

import java.io.IOException;

import okio.BufferedSink;

/**
 * Request body holding byteCount bytes of an array from offset, sent with the given media type.
 */
public final class ByteArrayRequestBody extends okhttp3.RequestBody {
    public final byte[] bytes;
    public final MediaType mediaType;
    public final int byteCount;
    public final int offset;

    public ByteArrayRequestBody(byte[] bytes, MediaType mediaType, int byteCount, int offset) {
        this.bytes = bytes;
        this.mediaType = mediaType;
        this.byteCount = byteCount;
        this.offset = offset;
    }

    @Override
    public okhttp3.MediaType contentType() {
        // With no media type, the body has no content type.
        return mediaType == null ? null : mediaType.okhttp;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes byteCount bytes starting at offset; for example, offset 2 and byteCount 5 write
        // bytes 2 to 6. The slice must lie within the array.
        sink.write(bytes, offset, byteCount);
    }
}
