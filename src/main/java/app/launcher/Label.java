/*
 * An immutable pair of strings set in the constructor, with no checks for null or format.
 */
package app.launcher;

/** A library's name and version, as the library-version component publishes it. */
public final class Label {
    public final String name;
    public final String version;

    public Label(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
