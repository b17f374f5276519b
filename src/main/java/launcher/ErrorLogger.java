/*
 * Static-only helper with a private constructor that calls a Kotlin function on each element and
 * discards what it returns.
 */
package launcher;

import kotlin.jvm.functions.Function1;

/** Collection helper of the lifecycle callbacks. */
public final class ErrorLogger {
    private ErrorLogger() {}

    /** Runs the action on each item, in order. */
    public static <T> void forEach(Iterable<T> items, Function1<? super T, ?> action) {
        for (T item : items) {
            action.invoke(item);
        }
    }
}
