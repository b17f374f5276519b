/*
 * Abstract closeable source that reports a total length and opens streams over offset-and-length
 * byte ranges.
 */
package app.launcher;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ByteSource implements Closeable {
    public abstract long length();
    public abstract InputStream openStream(long offset, long length) throws IOException;

}
