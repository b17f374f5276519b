/*
 * Declares a buffered byte source that is both an okio Source and an NIO ReadableByteChannel,
 * offering reads of bytes, shorts, ints, decimal longs, strings and lines, plus lookahead, search
 * and option selection. Several reads declare EOFException for input that ends too soon.
 */
package app.launcher;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    byte readByte();

    /**
     * Answers with a boolean, while require below throws instead, so callers can choose between
     * checking and failing.
     */
    boolean request(long byteCount);

    byte[] readByteArray(long byteCount) throws EOFException;

    boolean exhausted();

    int select(Options options);

    String readUtf8Line() throws EOFException;

    long readDecimalLong();

    Buffer peek();

    void require(long byteCount) throws EOFException;

    String readString(Charset charset);

    ByteString readByteString(long byteCount) throws EOFException;

    long indexOf(ByteString bytes);

    short readShort() throws EOFException;

    void skip(long byteCount) throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    int readInt();
}
