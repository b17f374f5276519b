/*
 * Float buffer that starts full with the given array and grows its backing store on demand,
 * handing out copies trimmed to the used size.
 */
package app.launcher;

import java.util.Arrays;

public final class FloatArrayList extends GrowableBuffer<float[]> {
    public float[] data;
    public int size;

    public FloatArrayList(float[] data) {
        this.data = data;
        this.size = data.length;
        // Guarantees room for at least 10 elements, while size still equals the original length.
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int capacity) {
        if (data.length < capacity) {
            int doubled = data.length * 2;
            // Grows to the larger of the request and double the length. Length 4 asked for 10
            // gives 10, length 8 gives 16, and an empty array gets exactly the requested capacity.
            int newSize = Math.max(capacity, doubled);
            data = Arrays.copyOf(data, newSize);
        }
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public Object copyData() {
        return Arrays.copyOf(data, size);
    }
}
