/*
 * Wraps a short and treats it as an unsigned 16-bit value for printing and ordering, while
 * equality and hashing use the raw signed bits.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnsignedShort implements Comparable {
    public static final Sentinel SENTINEL = new Sentinel(null);
    public final short value;

    public static final class Sentinel {
        public Sentinel(DefaultConstructorMarker marker) {
        }
    }

    public UnsignedShort(short s) {
        this.value = s;
    }

    @Override
    public String toString() {
        // Masking with 0xffff maps negatives upward, e.g. (short) -1 prints as 65535.
        return String.valueOf(this.value & 0xffff);
    }

    public boolean equals(Object obj) {
        short s = this.value;
        return (obj instanceof UnsignedShort) && s == ((UnsignedShort) obj).value;
    }

    public int hashCode() {
        return this.value;
    }

    // Values are compared as unsigned 16-bit numbers.
    public int compareTo(Object obj) {
        // After masking, (short) -1 becomes 65535 and so ranks above 1.
        return StringUtils2.compare(this.value & 0xffff, ((UnsignedShort) obj).value & 0xffff);
    }
}
