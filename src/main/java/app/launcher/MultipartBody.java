/*
 * Wraps OkHttp's MultipartBody so that callers can keep the boundary, the type and the part list
 * next to the encoded body. The constructor gives every part to OkHttp's builder as a form-data
 * part and builds once. contentType, contentLength and writeTo all hand on to that built body.
 * MultipartBuilder only gathers a random boundary, a type and parts, and MultipartPart holds the
 * name, file name and body of one part.
 */
package app.launcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okio.BufferedSink;

/**
 * A multipart request body; its parts are encoded by OkHttp's multipart writer.
 */
public final class MultipartBody extends okhttp3.RequestBody {
    public static final MediaType DEFAULT_TYPE = MediaType.Parser.parse("multipart/mixed");

    public final String boundary;
    public final MediaType type;
    public final List<MultipartPart> parts;
    private final okhttp3.MultipartBody body;

    public MultipartBody(String boundary, MediaType type, List<MultipartPart> parts) {
        this.boundary = boundary;
        this.type = type;
        this.parts = parts;
        // OkHttp's setType throws IllegalArgumentException for a media type whose type is not
        // multipart.
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder(boundary).setType(type.okhttp);
        for (MultipartPart part : parts) {
            builder.addFormDataPart(part.name, part.filename, part.body);
        }
        // OkHttp's build throws IllegalStateException when parts is empty, so an empty list fails
        // here.
        this.body = builder.build();
    }

    @Override
    public okhttp3.MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }

    public static final class MultipartBuilder {
        public final String boundary = UUID.randomUUID().toString();
        public MediaType type = DEFAULT_TYPE;
        public final List<MultipartPart> parts = new ArrayList<>();
    }

    /** One form-data part: a field name, an optional file name and its body. */
    public static final class MultipartPart {
        public final String name;
        public final String filename;
        public final okhttp3.RequestBody body;

        private MultipartPart(String name, String filename, okhttp3.RequestBody body) {
            this.name = name;
            this.filename = filename;
            this.body = body;
        }

        public static MultipartPart create(String name, String filename, okhttp3.RequestBody body) {
            return new MultipartPart(name, filename, body);
        }
    }
}
