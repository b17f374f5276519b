/*
 * A non-instantiable holder of a UTF-8 constant, a hash for long values and the copy interface
 * that the primitive lists share.
 */
package app.launcher;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Shared pieces of the primitive lists.
 */
public final class CollectionUtil {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CollectionUtil() {}

    public static int hashLong(long value) {
        // Long.hashCode XORs the high and low halves, so 1L << 32 hashes to 1.
        return Long.hashCode(value);
    }

    /** A list that can hand out a mutable copy of itself with room for capacity elements. */
    public interface CopyableList {
        CopyableList copyWithCapacity(int capacity);
    }
}
