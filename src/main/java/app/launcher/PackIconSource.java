/*
 * Names the icon pack to take an icon from. packName is fixed at construction and can be read
 * directly or through getPackName.
 */
package app.launcher;

/** An app's icon taken from the named icon pack rather than the current one. */
public final class PackIconSource implements IconSource {

    public final String packName;

    public PackIconSource(String packName) {
        this.packName = packName;
    }

    public String getPackName() {
        return packName;
    }
}
