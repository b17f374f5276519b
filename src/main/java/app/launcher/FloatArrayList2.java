/*
 * A growable list of primitive floats that keeps its values in a backing array, where only the
 * first size slots are live, and boxes them only at the List interface. Each mutator except set
 * calls ensureMutable, and all of them except set and addFloat bump modCount. The shared EMPTY
 * instance has isMutable cleared. Equality and hashing work on raw float bits, so NaN equals NaN
 * while 0.0f and -0.0f differ.
 */
package app.launcher;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class FloatArrayList2 extends MutableListBase implements CollectionSupport.MutableFloatList, RandomAccess, UnboxedCollection {
    public static final FloatArrayList2 EMPTY;
    /**
     * Backing storage; indexes at or above size are spare capacity.
     */
    public float[] elements;
    public int size;

    static {
        FloatArrayList2 floatArrayList = new FloatArrayList2(new float[0], 0);
        EMPTY = floatArrayList;
        floatArrayList.isMutable = false;
    }

    public FloatArrayList2() {
        // Starts with room for ten values before the first growth.
        this(new float[10], 0);
    }

    public FloatArrayList2(float[] array, int count) {
        this.elements = array;
        this.size = count;
    }

    public void addFloat(float f) {
        ensureMutable();
        int count = this.size;
        float[] array = this.elements;
        if (count == array.length) {
            // The array grows only when full, to a length chosen by ToastHelper.newCapacity from
            // the current count.
            float[] grown = new float[ToastHelper.newCapacity(count, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, count);
            this.elements = grown;
        }
        float[] target = this.elements;
        // Writes at the old size, then the post-increment makes that slot live.
        int index = this.size;
        this.size = index + 1;
        target[index] = f;
    }

    public final String indexOutOfBoundsMessage(int i) {
        return ToastHelper.concat("Index:", i, ", Size:").append(this.size).toString();
    }

    @Override
    public final void add(int i, Object o) {
        float floatValue = ((Float) o).floatValue();
        ensureMutable();
        // Index equal to size is allowed and appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(indexOutOfBoundsMessage(i));
        }
        float[] array = this.elements;
        int count = this.size;
        if (count < array.length) {
            // If there is room, the tail shifts one slot right in place: with size 3 and i 1,
            // slots 1..2 move to 2..3.
            System.arraycopy(array, i, array, i + 1, count - i);
        } else {
            // If the array is full, the head and tail are copied into a larger array with a
            // one-slot gap at i.
            float[] grown = new float[ToastHelper.newCapacity(count, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, i);
            System.arraycopy(this.elements, i, grown, i + 1, this.size - i);
            this.elements = grown;
        }
        this.elements[i] = floatValue;
        this.size++;
        modCount++;
    }

    @Override
    public final boolean add(Object o) {
        addFloat(((Float) o).floatValue());
        return true;
    }

    @Override
    public final CollectionSupport.MutableFloatList mutableCopyWithCapacity(int capacity) {
        // The copy keeps size live values and zero-pads up to capacity, so a capacity below size
        // would drop values.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        }
        return new FloatArrayList2(Arrays.copyOf(this.elements, capacity), this.size);
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = CollectionSupport.CHARSET;
        Objects.requireNonNull(collection);
        // Other collection types fall back to the base element-by-element addAll.
        if (!(collection instanceof FloatArrayList2)) {
            return super.addAll(collection);
        }
        FloatArrayList2 floatArrayList = (FloatArrayList2) collection;
        int otherCount = floatArrayList.size;
        if (otherCount == 0) {
            return false;
        }
        int count = this.size;
        // Subtracting from Integer.MAX_VALUE tests whether count + otherCount fits in an int
        // without computing a sum that could overflow.
        int room = Integer.MAX_VALUE - count;
        if (room < otherCount) {
            throw new OutOfMemoryError();
        }
        int newCount = count + otherCount;
        float[] array = this.elements;
        if (newCount > array.length) {
            // Grows to exactly the needed length, with no spare room.
            this.elements = Arrays.copyOf(array, newCount);
        }
        System.arraycopy(floatArrayList.elements, 0, this.elements, this.size, floatArrayList.size);
        this.size = newCount;
        modCount++;
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatArrayList2)) {
            // Lists of other types are compared by the base implementation.
            return super.equals(obj);
        }
        FloatArrayList2 floatArrayList = (FloatArrayList2) obj;
        if (this.size != floatArrayList.size) {
            return false;
        }
        float[] otherElements = floatArrayList.elements;
        for (int i = 0; i < this.size; i++) {
            // Bit comparison, so NaN matches NaN but 0.0f does not match -0.0f.
            if (Float.floatToIntBits(this.elements[i]) != Float.floatToIntBits(otherElements[i])) {
                return false;
            }
        }
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(indexOutOfBoundsMessage(i));
        }
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Float.valueOf(this.elements[i]);
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            // Uses the List hash scheme over float bits: [1.0f] gives 31 + 0x3F800000 =
            // 1065353247.
            hash = (hash * 31) + Float.floatToIntBits(this.elements[i]);
        }
        return hash;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        float[] array = this.elements;
        float f = array[i];
        // Removing the last element needs no shift.
        if (i < this.size - 1) {
            System.arraycopy(array, i + 1, array, i, (this.size - i) - 1);
        }
        this.size--;
        modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final boolean remove(Object obj) {
        ensureMutable();
        for (int i = 0; i < this.size; i++) {
            // obj.equals boxes each float, so only a Float with identical bits matches, and a null
            // obj throws NullPointerException.
            if (obj.equals(this.elements[i])) {
                float[] array = this.elements;
                // Only the first match is removed, and later duplicates stay in place.
                System.arraycopy(array, i + 1, array, i, (this.size - i) - 1);
                this.size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex >= fromIndex) {
            float[] array = this.elements;
            // Slides the tail down over the range: with size 5, from 1 and to 3, indexes 3 and 4
            // move to 1 and 2 and size becomes 3.
            System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        checkIndex(i);
        float[] array = this.elements;
        float f = array[i];
        // Replacing a value leaves size and modCount unchanged.
        array[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
