/*
 * Wraps an int array whose first count slots hold data; it grows to at least double its size, and
 * copyData returns only the used slots.
 */
package app.launcher;

import java.util.Arrays;

public final class IntArrayBuffer extends GrowableBuffer<int[]> {

    public int [] values;
    public int count;

    public IntArrayBuffer(int[] init) {
        values = init;
        count = init.length;
        // With a three-element init, capacity becomes max(10, 6) = 10, while count stays 3.
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(final int size) {
        if (values.length < size) {
            values = Arrays.copyOf(values, Math.max(size, values.length * 2));
        }
    }

    @Override
    public int getSize() {
        return count;
    }

    @Override
    public Object copyData() {
        return Arrays.copyOf(values, count);
    }
}
