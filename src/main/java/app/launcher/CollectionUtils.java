/*
 * Static wrappers that let Java call Kotlin's collection extensions by plain names. Most forward
 * directly; the $default forms mimic Kotlin default arguments with a bit mask. toList over varargs
 * and sorted are aliases of listOf and sortedWith. transform builds its own ArrayList, and
 * pathToString formats a JSON path.
 */
package app.launcher;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

/**
 * The Kotlin collection functions under the names that their callers use; each hands on to the
 * Kotlin standard library.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> listOf(T element) {
        // Gives a fixed list holding just that one element.
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // An empty array gives the empty list; otherwise the list is a view of the array, so later
        // writes to the array show through it.
        return CollectionsKt.listOf(elements);
    }

    /** A read-only list of the given elements, as listOf. */
    @SafeVarargs
    public static <T> List<T> toList(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> toList(Iterable<? extends T> elements) {
        // Copies the elements, so the result doesn't follow later changes to the source.
        return CollectionsKt.toList(elements);
    }

    @SafeVarargs
    public static <T> List<T> mutableListOf(T... elements) {
        // Copies the array into a new ArrayList, so the result can grow.
        return CollectionsKt.mutableListOf(elements);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        // Duplicates collapse and order follows first appearance: setOf("a", "b", "a") iterates a,
        // b.
        return SetsKt.setOf(elements);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> elements) {
        // A new LinkedHashSet that keeps the source's iteration order.
        return CollectionsKt.toMutableSet(elements);
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        // True only if target changed; for example, adding an element a set already holds gives
        // false.
        return CollectionsKt.addAll(target, elements);
    }

    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        // A new list with first's elements and then second's; neither input is changed.
        return CollectionsKt.plus(first, second);
    }

    /** The results of the function on each element, in order. */
    public static <T, R> List<R> transform(Iterable<? extends T> elements, kotlin.jvm.functions.Function1<? super T, ? extends R> function) {
        // An ArrayList that grows as needed, so the result is mutable and an empty input gives an
        // empty list.
        List<R> result = new java.util.ArrayList<>();
        for (T element : elements) {
            result.add(function.invoke(element));
        }
        return result;
    }

    public static <T> T first(List<? extends T> list) {
        // Throws NoSuchElementException on an empty list.
        return CollectionsKt.first(list);
    }

    public static <T> T first(Iterable<? extends T> elements) {
        // Throws NoSuchElementException when there are no elements.
        return CollectionsKt.first(elements);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        // Also null when the first element itself is null, so null alone doesn't mean the list is
        // empty.
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T firstOrNull(Iterable<? extends T> elements) {
        return CollectionsKt.firstOrNull(elements);
    }

    public static <T> T last(List<? extends T> list) {
        // Throws NoSuchElementException on an empty list.
        return CollectionsKt.last(list);
    }

    public static <T> T single(List<? extends T> list) {
        // Throws NoSuchElementException when empty and IllegalArgumentException when there is more
        // than one element.
        return CollectionsKt.single(list);
    }

    public static <T> T single(Iterable<? extends T> elements) {
        // Same rule as the list form; the elements are walked instead of indexed.
        return CollectionsKt.single(elements);
    }

    public static <T> int getLastIndex(List<? extends T> list) {
        // size - 1, so an empty list gives -1.
        return CollectionsKt.getLastIndex(list);
    }

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        // Throws NoSuchElementException when the key is absent, unlike Map.get, which returns
        // null.
        return MapsKt.getValue(map, key);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        // A stable sort into a new list; equal elements keep their order and the input is
        // untouched.
        return CollectionsKt.sortedWith(elements, comparator);
    }

    /** A new list of the elements in the comparator's order, as sortedWith. */
    public static <T> List<T> sorted(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(elements, comparator);
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        // Sorts in place; lists of size 0 or 1 are left as they are.
        CollectionsKt.sortWith(list, comparator);
    }

    /** joinToString with the given arguments; bits of mask take the defaults, as Kotlin does. */
    public static <T> String joinToString$default(Iterable<? extends T> elements, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Function1<? super T, ? extends CharSequence> transform, int mask) {
        // Each set bit swaps one argument for Kotlin's default. For example, mask 3 joins with ",
        // " and no prefix but keeps the given postfix, limit, truncated and transform; limit -1
        // means no limit.
        return CollectionsKt.joinToString(elements,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static void throwIndexOverflow() {
        // Throws ArithmeticException, for counting loops whose int index would pass Int.MAX_VALUE.
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        // Throws ArithmeticException when an int count would pass Int.MAX_VALUE.
        CollectionsKt.throwCountOverflow();
    }

    /** joinToString$default over an array's elements. */
    public static <T> String joinToString$default(T[] elements, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Function1<? super T, ? extends CharSequence> transform, int mask) {
        // Arrays.asList views the array without copying it, and the same mask rules apply.
        return joinToString$default(java.util.Arrays.asList(elements), separator, prefix, postfix, limit, truncated,
                transform, mask);
    }

    /** A JSON path from the tags of the elements being read: "$" for the root, then "$.a.b". */
    public static String pathToString(List<String> path) {
        // Tags are joined as they are, so one holding a dot or an empty tag is kept: ["a", ""]
        // gives "$.a.".
        return path.isEmpty() ? "$" : "$." + String.join(".", path);
    }
}
