package app.launcher;

/**
 * Response body over an existing source, with a fixed length and an optional media type.
 */
public final class ResponseBodyImpl extends ResponseBody {
  public final String mediaTypeString;
  public final long length;
  public final BodySource source;

  public ResponseBodyImpl(String str, long j, BodySource source) {
    this.mediaTypeString = str;
    this.length = j;
    this.source = source;
  }

  @Override
  public final BodySource source() {
    return this.source;
  }

  @Override
  public final MediaType contentType() {
    String str = this.mediaTypeString;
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
