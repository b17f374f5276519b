/*
 * begin takes its builder from ToastHelper.builder; end appends value and close and returns the
 * string, so a builder holding "size(" with 3 and ')' gives "size(3)".
 */
package app.launcher;

/**
 * String templates as Kotlin compiles them: begin starts the builder with the leading text, end
 * appends the last value and the closing character and gives the string.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder begin(String start) {
        return ToastHelper.builder(start);
    }

    public static String end(StringBuilder builder, int value, char close) {
        return builder.append(value).append(close).toString();
    }
}
