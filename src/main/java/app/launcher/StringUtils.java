package app.launcher;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String input) {
        return null == input || input.trim().isEmpty();
    }

    /** Equality that holds for two nulls. */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Replaces every occurrence of oldValue; the mask is the callers' default-argument mask. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }


    /** Whether two theme palettes are the same colours; two nulls are. */
    public static boolean equalColors(ThemeColors a, ThemeColors b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether a list-change payload (an Integer of flag bits) has all bits of flag set. */
    public static boolean hasFlag(Object payload, int flag) {
        return payload instanceof Integer && (((Integer) payload) & flag) == flag;
    }
}
