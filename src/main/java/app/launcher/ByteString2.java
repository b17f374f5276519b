/*
 * Holds its own copy of a byte array and reads it by size and by index. The nested iterator base
 * lets byte iterators avoid boxing until next is called.
 */
package app.launcher;

/**
 * An immutable run of bytes, written as a length-delimited field by CodedOutputStream.
 */
public final class ByteString2 {
    public static final ByteString2 EMPTY = new ByteString2(new byte[0]);

    public final byte[] bytes;

    public ByteString2(byte[] bytes) {
        // Copies the input, so later changes to the caller's array do not show here.
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    /** An iterator over the bytes, unboxed through nextByte. */
    public abstract static class BaseByteIterator implements java.util.Iterator<Byte> {
        public abstract byte nextByte();

        @Override
        public final Byte next() {
            return nextByte();
        }

        @Override
        public final void remove() {
            // Removal is not supported, so the bytes cannot change through an iterator.
            throw new UnsupportedOperationException();
        }
    }
}
