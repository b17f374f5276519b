/*
 * Static equality and comparison helpers. Every equality name delegates to areEqual, which handles
 * null and otherwise calls first.equals(second), so the result follows the first argument's
 * equals. compare is Integer.compare.
 */
package app.launcher;

/**
 * Null-safe comparisons, as Kotlin's == and compareTo compile to. The equality methods are one
 * test under the names that their callers use: two nulls are equal, otherwise equals decides.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean areEqual(Object first, Object second) {
        // (null, null) is true, and (null, "a") is false without calling equals; ("a", null) is
        // whatever "a".equals(null) returns, which for String is false.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * This static two-argument equals overloads Object.equals rather than overriding it.
     */
    public static boolean equals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean safeEquals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean sameText(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean sameString(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isSame(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matchesKey(Object first, Object second) {
        return areEqual(first, second);
    }

    public static int compare(int first, int second) {
        // Integer.compare gives -1, 0 or 1 and, unlike subtraction, cannot overflow:
        // compare(Integer.MIN_VALUE, 1) is -1.
        return Integer.compare(first, second);
    }
}
