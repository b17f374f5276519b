package app.launcher;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String input) {
        return null == input || input.trim().isEmpty();
    }

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

}
