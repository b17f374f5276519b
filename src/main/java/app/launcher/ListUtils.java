/*
 * Static wrappers: concat forwards to Kotlin's plus, and unmodifiable forwards to
 * Collections.unmodifiableList.
 */
package app.launcher;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {}

    /** The elements of the first list followed by those of the second. */
    public static <T> List<T> concat(Collection<? extends T> first, Iterable<? extends T> second) {
        // The casts widen the wildcards for plus; the result is a new list, and both inputs stay
        // unchanged.
        return CollectionsKt.plus((Collection<T>) first, (Iterable<T>) second);
    }

    /** A read-only view of the list. */
    public static <T> List<T> unmodifiable(List<T> list) {
        // Changes to the original list still show through the view.
        return java.util.Collections.unmodifiableList(list);
    }
}
