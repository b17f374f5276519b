/*
 * An OkHttp request body that reports the file's length and content type, and copies the file into
 * the sink through Okio each time the request is written.
 */
package app.launcher;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body streamed from a file when the request is written.
 */
public final class FileRequestBody extends okhttp3.RequestBody {
    public final File file;
    public final MediaType mediaType;

    public FileRequestBody(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
    }

    @Override
    public okhttp3.MediaType contentType() {
        // A null media type gives a null content type, so the body is sent without a Content-Type
        // header.
        return mediaType == null ? null : mediaType.okhttp;
    }

    @Override
    public long contentLength() {
        // Read at call time, and File.length returns 0 for a missing file.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // try-with-resources closes the file source even when writing to the sink fails.
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
