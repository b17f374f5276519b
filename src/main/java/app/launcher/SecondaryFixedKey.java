/*
 * Keeps the given array itself, not a copy, so getBytes returns that same array and later changes
 * to it show through.
 */
package app.launcher;

/**
 * A certificate key over the bytes it is given (SerializerHolder's second key).
 */
public final class SecondaryFixedKey extends FixedLengthKey {
    public final byte[] bytes;

    public SecondaryFixedKey(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}
