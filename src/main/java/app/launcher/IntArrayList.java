/*
 * A growable list of primitive ints that also offers the boxed List interface. Elements live in
 * values slots 0..size-1, and each mutator calls ensureMutable before touching that array, then
 * shifts, grows or overwrites it. Index checks go through checkIndex and outOfBoundsMessage, boxed
 * get unwraps to getInt, and add(Object) goes through appendInt. Fast paths apply when the other
 * side of addAll or equals is also an IntArrayList; other collections go to the superclass.
 */
package app.launcher;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractGuardedList implements PrimitiveIntList, UnboxedCollection, RandomAccess {
    /**
     * Shared zero-length list, frozen in the static block below by clearing mutable.
     */
    public static final IntArrayList EMPTY;
    /**
     * Backing store; only slots 0..size-1 are elements, and the rest is spare capacity that may
     * hold stale values after removals.
     */
    public int[] values;
    public int size;

    static {
        IntArrayList intArrayList = new IntArrayList(new int[0], 0);
        EMPTY = intArrayList;
        intArrayList.mutable = false;
    }

    public IntArrayList() {
        this.values = new int[10];
    }

    /**
     * The array is stored, not copied, so later writes to it by the caller show through this list;
     * size must not exceed values.length.
     */
    public IntArrayList(int[] values, int size) {
        this.values = values;
        this.size = size;
    }

    @Override
    public final CopyableList withCapacity(int i) {
        return copyWithCapacity(i);
    }

    public final String outOfBoundsMessage(int i) {
        return "Index:" + i + ", Size:" + this.size;
    }

    public final void appendInt(int value) {
        ensureMutable();
        int currentSize = this.size;
        int[] array = this.values;
        // Grows only when full; the new length comes from ToastHelper.growCapacity, and the old
        // elements are copied across before the append.
        if (currentSize == array.length) {
            int[] grown = new int[ToastHelper.growCapacity(currentSize, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, currentSize);
            this.values = grown;
        }
        int[] target = this.values;
        int index = this.size;
        this.size = index + 1;
        target[index] = value;
    }

    /**
     * Copies into an array of exactly capacity slots, padding extra slots with zeros; a capacity
     * below size would drop elements, so it throws IllegalArgumentException.
     */
    public final PrimitiveIntList copyWithCapacity(int capacity) {
        if (capacity >= this.size) {
            return new IntArrayList(Arrays.copyOf(this.values, capacity), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final int size() {
        return this.size;
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.values[i];
    }

    @Override
    public final void add(int i, Object obj) {
        // Unboxing happens before the mutability check: a null obj throws NullPointerException and
        // a non-Integer throws ClassCastException.
        int value = (Integer) obj;
        ensureMutable();
        int currentSize;
        // i == size is allowed and appends at the end; for example size 3 accepts i in 0..3.
        if (i < 0 || i > (currentSize = this.size)) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        int[] array = this.values;
        if (currentSize < array.length) {
            System.arraycopy(array, i, array, i + 1, currentSize - i);
        } else {
            // When full, the two copies leave slot i empty in the grown array, so the shift and
            // the growth happen in one pass.
            int[] grown = new int[ToastHelper.growCapacity(currentSize, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, i);
            System.arraycopy(this.values, i, grown, i + 1, this.size - i);
            this.values = grown;
        }
        this.values[i] = value;
        this.size++;
        modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        appendInt((Integer) obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection elements) {
        boolean added;
        ensureMutable();
        Charset charset = CollectionUtil.CHARSET;
        Objects.requireNonNull(elements);
        if (!(elements instanceof IntArrayList)) {
            return super.addAll(elements);
        }
        IntArrayList intArrayList = (IntArrayList) elements;
        int size = intArrayList.size;
        if (size == 0) {
            added = false;
        } else {
            int currentSize = this.size;
            // Guards against int overflow of currentSize + size before allocating.
            if (Integer.MAX_VALUE - currentSize < size) {
                throw new OutOfMemoryError();
            }
            int newSize = currentSize + size;
            int[] array = this.values;
            if (newSize > array.length) {
                // Grows to exactly newSize, with no spare room, unlike the single-element growth
                // path.
                this.values = Arrays.copyOf(array, newSize);
            }
            System.arraycopy(intArrayList.values, 0, this.values, this.size, intArrayList.size);
            this.size = newSize;
            modCount++;
            added = true;
        }
        return added;
    }

    @Override
    public final boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof IntArrayList)) {
                // For any other type, comparison is left to the superclass.
                return super.equals(other);
            }
            IntArrayList intArrayList = (IntArrayList) other;
            if (this.size != intArrayList.size) {
                return false;
            }
            int[] otherValues = intArrayList.values;
            int size = this.size;
            for (int i = 0; i < size; i++) {
                if (this.values[i] != otherValues[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        return Integer.valueOf(getInt(i));
    }

    @Override
    public final int hashCode() {
        // Same 31-based formula as List.hashCode with Integer hashes, so lists with equal contents
        // hash alike: [1, 2] gives 31 * (31 * 1 + 1) + 2 = 994.
        int hash = 1;
        int size = this.size;
        for (int index = 0; index < size; index++) {
            hash = (hash * 31) + this.values[index];
        }
        return hash;
    }

    @Override
    public final int indexOf(Object element) {
        // Only Integer elements can match; a Long 5 returns -1 even when 5 is stored.
        if (!(element instanceof Integer)) {
            return -1;
        }
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (this.values[index] == ((Number) element).intValue()) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        int[] array = this.values;
        int value = array[i];
        int currentSize = this.size;
        // Removing the last element needs no shift; the slot beyond the new size keeps its old
        // value.
        if (i < currentSize - 1) {
            System.arraycopy(array, i + 1, array, i, currentSize - i - 1);
        }
        this.size--;
        modCount++;
        return Integer.valueOf(value);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        // Only the order of the bounds is checked here; for example with size 5, removeRange(1, 3)
        // moves the 2 elements at 3..4 down to 1..2 and leaves size 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        int[] array = this.values;
        System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        int intValue = (Integer) obj;
        ensureMutable();
        checkIndex(i);
        int[] array = this.values;
        int previous = array[i];
        // Replaces in place without changing size or modCount.
        array[i] = intValue;
        return Integer.valueOf(previous);
    }

    /**
     * Valid indices are 0..size-1, so on an empty list every index throws.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }
}
