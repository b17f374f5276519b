package app.launcher;

/**
 * An immutable run of bytes, written as a length-delimited field by CodedOutputStream.
 */
public final class ByteString2 {
    public final byte[] bytes;

    public ByteString2(byte[] bytes) {
        this.bytes = bytes.clone();
    }
}
