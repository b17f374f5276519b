/*
 * Holds one mutable string, read and written through its public field.
 */
package app.launcher;

public final class TextHolder {

    public String text;

}
