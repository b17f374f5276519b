/*
 * Two static string helpers: decode returns its argument, and concat joins its varargs in order.
 */
package app.launcher;

/**
 * String helpers the adapter's debug descriptions call. The descriptions' literals are stored
 * encoded in the code; they stay as they are here: decode hands its text back unchanged.
 */
public final class Strings {
    private Strings() {
    }

    /** The text as given (no decoding is done). */
    public static String decode(String text) {
        return text;
    }

    /** The parts joined in order. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        // A null part appends "null", no parts gives the empty string, and a null array throws
        // NullPointerException here.
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
