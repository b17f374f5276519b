/*
 * An immutable holder that carries one string in a final field.
 */
package app.launcher;

public final class StringWrapper {
    public final String value;

    public StringWrapper(String value) {
        this.value = value;
    }
}
