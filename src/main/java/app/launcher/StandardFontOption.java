/*
 * Font option identified only by an integer font type. Equality and hashCode both use fontType
 * alone, and toString renders, for example, StandardFontOption(fontType=3).
 */
package app.launcher;

public final class StandardFontOption extends FontOption {

    public final int fontType;

    public StandardFontOption(int fontType) {
        // Passes null to FontOption, and equals never consults the superclass, so no inherited
        // state affects equality.
        super(null);
        this.fontType = fontType;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof StandardFontOption
                    && this.fontType == ((StandardFontOption) obj).fontType;
        }
        return true;
    }

    public int hashCode() {
        return this.fontType;
    }

    public String toString() {
        return InstanceStorage.append(
                InstanceStorage.newBuilder("StandardFontOption(fontType="), this.fontType, ")");
    }
}
