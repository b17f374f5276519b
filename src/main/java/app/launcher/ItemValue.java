package app.launcher;

/**
 * Plain holder pairing a text with an int code; both fields are mutable and unset by default.
 */
public final class ItemValue {

    public String text;

    public int code;
}
