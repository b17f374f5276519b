/*
 * Hashes a long by folding its high 32 bits onto its low 32 with XOR.
 */
package app.launcher;

/**
 * The hash of a long, as Kotlin data classes compute it.
 */
public final class LongHasher {
    private LongHasher() {
    }

    public static int hash(long value) {
        // For example, 1L << 32 hashes to 1.
        return Long.hashCode(value);
    }
}
