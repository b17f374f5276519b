/*
 * Response body backed by a fixed buffered source, a stored length and an optional media type
 * string, which is parsed again on each contentType call.
 */
package app.launcher;

import okio.BufferedSource;

public final class ResponseBodyImpl extends ResponseBody {
  public final String mediaTypeString;
  public final long length;
  public final BufferedSource source;

  public ResponseBodyImpl(String str, long j, BufferedSource source) {
    this.mediaTypeString = str;
    this.length = j;
    this.source = source;
  }

  @Override
  public final BufferedSource source() {
    return this.source;
  }

  @Override
  public final MediaType contentType() {
    String str = this.mediaTypeString;
    // A null media type string yields a null content type and skips parsing.
    if (str != null) {
      MediaType.Companion companion = MediaType.Companion;
      return MediaType.Companion.parse(str);
    }
    return null;
  }

  @Override
  public final long contentLength() {
    return this.length;
  }
}
