/*
 * Static, stateless helpers; the string ones use plain concatenation, so a null argument comes out
 * as "null".
 */
package app.launcher;

/**
 * The string-building and interpolation forms that ErrorLogger calls.
 */
public final class InlineHelpers {
    private InlineHelpers() {
    }

    /** (end - start) * fraction + offset: with offset equal to start, a plain linear blend. */
    public static float lerp(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concatWithInt(String start, int value, String end) {
        return start + value + end;
    }
}
