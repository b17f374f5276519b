/*
 * Static helpers that start a builder from text and finish it into a String in one call.
 */
package app.launcher;

/**
 * The string building that Kotlin's string templates and "+" compile to.
 */
public final class InstanceStorage {
    private InstanceStorage() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the value and the closing text, and returns the whole string. */
    public static String append(StringBuilder builder, Object value, String end) {
        // Example: a builder holding "id=", with value 5 and end ";", returns "id=5;"; the builder
        // itself keeps the appended text.
        return builder.append(value).append(end).toString();
    }

    /** The two values joined; null is written as "null". */
    public static String combine(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
