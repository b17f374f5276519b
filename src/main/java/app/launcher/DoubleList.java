/*
 * Keeps a growable list of primitive doubles behind the boxed List interface, so values are boxed
 * only where the List methods require objects. The values sit in a public array whose first size
 * slots are live and whose rest is spare capacity. Every mutator calls ensureMutable before
 * changing anything, and the shared EMPTY instance has its mutable flag cleared once it is built.
 * Equality and hashing both work on the bit patterns of the doubles, so the two stay consistent
 * with each other.
 */
package app.launcher;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleList extends AbstractGuardedList implements CollectionUtil.CopyableList, RandomAccess, UnboxedCollection {

    public static final DoubleList EMPTY;
    /**
     * Only indices below size hold elements; slots from size up to data.length are spare capacity.
     */
    public double[] data;
    public int size;

    static {
        DoubleList doubleList = new DoubleList(new double[0], 0);
        EMPTY = doubleList;
        // Cleared after the instance is built and assigned, so every later mutator call on EMPTY
        // reaches ensureMutable with the flag false.
        doubleList.mutable = false;
    }

    public DoubleList() {
        super();
        // Starts with 10 slots of capacity and no elements in use.
        this.data = new double[10];
        this.size = 0;
    }

    /**
     * Wraps the caller's array as is; size must be at most data.length, because get and checkIndex
     * trust size as the live bound.
     */
    public DoubleList(double[] data, int size) {
        this.data = data;
        this.size = size;
    }

    /**
     * Appends at the end. A full array is first replaced by a new one sized by
     * ToastHelper.growCapacity, with the live elements copied over.
     */
    public void append2(double value) {
        ensureMutable();
        int i = this.size;
        double[] dArr = this.data;
        if (i == dArr.length) {
            double[] dArr2 = new double[ToastHelper.growCapacity(i, 3, 2, 1)];
            System.arraycopy(dArr, 0, dArr2, 0, i);
            this.data = dArr2;
        }
        // Re-read because the branch above may have replaced the array.
        double[] dArr3 = this.data;
        int i2 = this.size;
        this.size = i2 + 1;
        dArr3[i2] = value;
    }

    @Override
    public void add(int index, Object element) {
        // Unboxes before ensureMutable, so a non-Double element fails with ClassCastException even
        // on a frozen list.
        double doubleValue = ((Double) element).doubleValue();
        ensureMutable();
        // index may equal size, which inserts at the end.
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        int i = this.size;
        double[] dArr = this.data;
        if (i < dArr.length) {
            // Room is left, so the tail shifts right by one in place. For size 3 and index 1,
            // elements 1..2 move to 2..3.
            System.arraycopy(dArr, index, dArr, index + 1, i - index);
        } else {
            double[] dArr2 = new double[ToastHelper.growCapacity(i, 3, 2, 1)];
            // The array is full, so head and tail are copied into the bigger array around a
            // one-slot gap at index, which avoids a second shift.
            System.arraycopy(dArr, 0, dArr2, 0, index);
            System.arraycopy(this.data, index, dArr2, index + 1, this.size - index);
            this.data = dArr2;
        }
        this.data[index] = doubleValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public boolean add(Object obj) {
        append2(((Double) obj).doubleValue());
        int i = 5 | 1;
        return true;
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = CollectionUtil.CHARSET;
        Objects.requireNonNull(collection);
        // Non-DoubleList collections take the superclass path. A DoubleList is bulk-copied from
        // its raw array.
        if (!(collection instanceof DoubleList)) {
            return super.addAll(collection);
        }
        DoubleList doubleList = (DoubleList) collection;
        int i = doubleList.size;
        // An empty source changes nothing and reports false.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Checks that size plus the source's size does not overflow int before anything is
        // allocated.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        double[] dArr = this.data;
        if (i3 > dArr.length) {
            // Grows to exactly the needed length. For example, 8 elements plus 5 in a 10-slot
            // array gives 13 slots.
            this.data = Arrays.copyOf(dArr, i3);
        }
        System.arraycopy(doubleList.data, 0, this.data, this.size, doubleList.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleList)) {
            // Other kinds of list fall back to the superclass comparison.
            return super.equals(obj);
        }
        DoubleList doubleList = (DoubleList) obj;
        if (this.size != doubleList.size) {
            return false;
        }
        double[] dArr = doubleList.data;
        for (int i = 0; i < this.size; i++) {
            // Raw bits are compared, so NaN equals NaN and 0.0 differs from -0.0.
            if (Double.doubleToLongBits(this.data[i]) != Double.doubleToLongBits(dArr[i])) {
                return false;
            }
        }
        return true;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return Double.valueOf(this.data[index]);
    }

    @Override
    public int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Folds the bit-pattern hashes with multiplier 31, so lists that are equal under
            // equals hash alike.
            i = (i * 31) + CollectionUtil.hashLong(Double.doubleToLongBits(this.data[i2]));
        }
        return i;
    }

    @Override
    public CollectionUtil.CopyableList copyWithCapacity(int i) {
        // The copy's array has length i, and slots past size are zero. An i below size would drop
        // elements, so it is rejected.
        if (i >= this.size) {
            return new DoubleList(Arrays.copyOf(this.data, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        double[] dArr = this.data;
        double d = dArr[index];
        int i = this.size;
        // No shift is needed when removing the last element. For size 4 and index 1, elements 2..3
        // move down one slot.
        if (index < i - 1) {
            System.arraycopy(dArr, index + 1, dArr, index, (i - index) - 1);
        }
        this.size--;
        this.modCount++;
        return Double.valueOf(d);
    }

    @Override
    public boolean remove(Object obj) {
        ensureMutable();
        for (int i = 0; i < this.size; i++) {
            // Matches through Double.equals on the boxed element, so a non-Double never matches.
            // Only the first match is removed.
            if (obj.equals(Double.valueOf(this.data[i]))) {
                double[] dArr = this.data;
                System.arraycopy(dArr, i + 1, dArr, i, (this.size - i) - 1);
                this.size--;
                this.modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        double[] dArr = this.data;
        // Moves the tail starting at toIndex down to fromIndex. For size 6 and range 1..3,
        // elements 0, 3, 4 and 5 remain and size becomes 4.
        System.arraycopy(dArr, toIndex, dArr, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        double doubleValue = ((Double) element).doubleValue();
        ensureMutable();
        checkIndex(index);
        double[] dArr = this.data;
        double d = dArr[index];
        dArr[index] = doubleValue;
        // Overwrites in place and returns the previous value boxed; modCount is left unchanged.
        return Double.valueOf(d);
    }

    @Override
    public int size() {
        return this.size;
    }

    public final String outOfBoundsMessage(int i) {
        // The message carries the rejected index and the current size.
        return ToastHelper.builderWith("Index:", i, ", Size:").append(this.size).toString();
    }
}
