/*
 * Walks a ByteString2 front to back, one byte per nextByte call, up to the size captured in the
 * constructor; hasNext is true while index is below that size.
 */
package app.launcher;

import java.util.NoSuchElementException;

public class ByteArrayIterator extends ByteString2.BaseByteIterator {
    public int index;
    public final int length;
    public final ByteString2 source;

    public ByteArrayIterator(ByteString2 source) {
        super();
        this.index = 0;
        this.source = source;
        this.length = source.size();
    }

    public byte nextByte() {
        if (this.index >= this.length) {
            throw new NoSuchElementException();
        }
        else {
            // The index advances before the read, so index - 1 is the slot returned and index
            // counts the bytes already handed out.
            this.index++;
            return this.source.byteAt(this.index - 1);
        }
    }

    @Override
    public boolean hasNext() {
        if (this.index < this.length) {
            return true;
        }
        return false;
    }
}
