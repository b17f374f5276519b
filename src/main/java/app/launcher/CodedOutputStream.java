/*
 * Encodes protobuf wire-format fields (a tag varint followed by the value) into a fixed byte array
 * and drains that array to the OutputStream whenever it fills. The static compute*Size methods
 * give the byte counts the matching write* calls emit, so a caller can size a length prefix before
 * writing. position is the shared cursor into buffer, and refreshBuffer writes bytes [0, position)
 * out and resets it. Bytes stay in buffer until a refill or flush, so a caller must call flush
 * after the last write for the tail to reach the stream.
 */
package app.launcher;

import java.io.ByteArrayInputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Buffered writer for protobuf wire-format fields.
public final class CodedOutputStream implements Flushable {
    /**
     * May be null, in which case refreshBuffer throws OutOfSpaceException as soon as the buffer is
     * full instead of draining it.
     */
    public final OutputStream output;
    public final byte[] buffer;
    /**
     * Index of the next free byte in buffer; bytes before it are pending and not yet written to
     * output.
     */
    public int position;
    public final int limit;

    public CodedOutputStream(OutputStream outputStream, byte[] buffer) {
        this.output = outputStream;
        this.buffer = buffer;
        this.position = 0;
        this.limit = buffer.length;
    }

    public static CodedOutputStream newInstance(final OutputStream output) {
        return new CodedOutputStream(output, new byte[4096]);
    }

    public static int computeBoolSize(int tag, boolean value) {
        return computeTagSize(tag) + 1;
    }

    public static int computeInt32Size(int tag, int value) {
        // A negative int32 is sign-extended to 64 bits, so its varint is always 10 bytes; this
        // matches writeInt32's writeRawVarint64 path, where -1 becomes nine 0xFF bytes and a final
        // 0x01.
        return computeTagSize(tag) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeUInt32Size(final int tag, final int value) {
        return computeTagSize(tag) + computeRawVarint32Size(value);
    }

    public static int computeUInt64Size(int tag, long value) {
        int varintSize;
        // Each test asks whether any bit at or above 7k is set; if none is, the value fits in k
        // bytes. For example, 300 has bit 8 set, so it fails the first test, but it has nothing at
        // bit 14 or above, so it takes 2 bytes. Any negative value has bit 63 set and takes 10.
        if ((value & (0xffffffffffffffffL <<  7)) == 0) {
            varintSize = 1;
        } else if ((value & (0xffffffffffffffffL << 14)) == 0) {
            varintSize = 2;
        } else if ((value & (0xffffffffffffffffL << 21)) == 0) {
            varintSize = 3;
        } else if ((value & (0xffffffffffffffffL << 28)) == 0) {
            varintSize = 4;
        } else if ((value & (0xffffffffffffffffL << 35)) == 0) {
            varintSize = 5;
        } else if ((value & (0xffffffffffffffffL << 42)) == 0) {
            varintSize = 6;
        } else if ((value & (0xffffffffffffffffL << 49)) == 0) {
            varintSize = 7;
        } else if ((value & (0xffffffffffffffffL << 56)) == 0) {
            varintSize = 8;
        } else if ((value & (0xffffffffffffffffL << 63)) == 0) {
            varintSize = 9;
        } else {
            varintSize = 10;
        }
        return computeTagSize(tag) + varintSize;
    }

    public static int computeTagSize(int tag) {
        // The shift leaves three low bits for the wire type, which never changes the varint
        // length, so the size holds for any wire type; tag 16 becomes 128 and needs 2 bytes.
        return computeRawVarint32Size(tag << 3);
    }

    public static int computeRawVarint32Size(int value) {
        // Uses 32-bit masks, so a negative int fails all four tests and falls through to 5 bytes.
        if ((value & (0xffffffff <<  7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    public static int computeBytesSize(int tag, ByteString2 value) {
        // A length-delimited field is the tag, a varint of the payload length, and then the
        // payload itself.
        return computeTagSize(tag) + (computeRawVarint32Size(value.bytes.length) + value.bytes.length);
    }

    public static class OutOfSpaceException extends IOException {
        public OutOfSpaceException() {
            super("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
    }

    public final void refreshBuffer() throws IOException {
        if (output == null) {
            // We're writing to a single buffer.
            throw new OutOfSpaceException();
        }

        // Since we have an output stream, this is our buffer and buffer offset == 0
        output.write(buffer, 0, position);
        // Resetting to 0 is only correct because a stream-backed buffer is owned here and always
        // starts at offset 0.
        position = 0;
    }

    @Override
    public void flush() throws IOException {
        if (output != null) {
            refreshBuffer();
        }
    }

    public void writeRawByte(final int value) throws IOException {
        byte b = (byte) value;
        // Drains the full buffer before storing the byte, so the store below never goes out of
        // range.
        if (position == limit) {
            refreshBuffer();
        }

        buffer[position++] = b;
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32NoTag(fieldNumber << 3 | wireType);
    }

    public void writeUInt32NoTag(int value) throws IOException {
        while (true) {
            // Each byte carries the low 7 bits, with the high bit marking that more bytes follow;
            // 300 encodes as 0xAC 0x02. The unsigned shift lets a negative value end after at most
            // 5 bytes.
            if ((value & ~0x7F) == 0) {
                writeRawByte(value);
                return;
            } else {
                writeRawByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    public void writeRawVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                writeRawByte((int)value);
                return;
            } else {
                writeRawByte(((int)value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeUInt32NoTag(fieldNumber << 3);
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            // Widening to long sign-extends the value, giving the 10-byte form that
            // computeInt32Size predicts for negatives.
            writeRawVarint64(value);
        }
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        writeUInt32NoTag(fieldNumber << 3);
        writeUInt32NoTag(value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeUInt32NoTag(fieldNumber << 3);
        writeRawByte(value ? 1 : 0);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeUInt32NoTag(fieldNumber << 3);
        writeRawVarint64(value);
    }

    public void writeBytes(int fieldNumber, ByteString2 value) throws IOException {
        // Wire type 2 marks a length-delimited field.
        writeUInt32NoTag(fieldNumber << 3 | 2);
        writeUInt32NoTag(value.bytes.length);

        // Add the byte array to the output.
        byte[] byteArray = value.bytes;
        int byteArrayLength = byteArray.length;
        int spaceLeft = limit - position;
        if (spaceLeft >= byteArrayLength) {
            // We have room in the current buffer.
            System.arraycopy(byteArray, 0, buffer, position, byteArrayLength);
            position += byteArrayLength;
        } else {
            // Write extends past current buffer.  Fill the rest of this buffer and flush.
            int bytesWritten = spaceLeft;
            System.arraycopy(byteArray, 0, buffer, position, bytesWritten);
            int offset = bytesWritten;
            byteArrayLength -= bytesWritten;
            // Marks the buffer as full so that refreshBuffer writes the whole buffer, including
            // the part just copied.
            position = limit;
            refreshBuffer();

            // Now deal with the rest.
            // Since we have an output stream, this is our buffer and buffer offset == 0
            if (byteArrayLength <= limit) {
                // Fits in new buffer.
                System.arraycopy(value.bytes, offset, buffer, 0, byteArrayLength);
                position = byteArrayLength;
            } else {
                // Write is very big.  Stream it through the buffer in chunks.
                InputStream inputStreamFrom = new ByteArrayInputStream(value.bytes);
                // Skips the bytes already copied into the flushed buffer so that streaming resumes
                // at offset.
                if (offset != inputStreamFrom.skip(offset)) {
                    throw new IllegalStateException("Skip failed.");
                }

                while (byteArrayLength > 0) {
                    int len = Math.min(byteArrayLength, limit);
                    int bytesRead = inputStreamFrom.read(buffer, 0, len);
                    if (bytesRead != len) {
                        throw new IllegalStateException("Read failed.");
                    }
                    output.write(buffer, 0, bytesRead);
                    byteArrayLength -= bytesRead;
                }
            }
        }
    }

}
