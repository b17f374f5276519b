/*
 * Keeps the array it was given, not a copy, and getBytes returns that same array, so a change on
 * either side shows on both.
 */
package app.launcher;

/**
 * A certificate key over the bytes it is given (SerializerHolder's first key).
 */
public final class PrimaryFixedKey extends FixedLengthKey {
    public final byte[] bytes;

    public PrimaryFixedKey(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}
