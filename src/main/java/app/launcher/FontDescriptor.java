/*
 * Holds a text style as final public fields and computes a hash over some of them. hashCode folds
 * name, path, size, alignment, maxLines, lineHeight and color with the multiply-by-31 pattern,
 * while letterSpacing, shadowColor, shadowRadius and underlined leave the hash unchanged.
 */
package app.launcher;

public class FontDescriptor {

    public final String name;

    public final String path;

    public final float size;

    public final int alignment;

    public final int maxLines;

    public final float lineHeight;

    public final float letterSpacing;

    public final int color;

    public final int shadowColor;

    public final float shadowRadius;

    public final boolean underlined;

    public FontDescriptor(String name, String path, float size, int alignment, int maxLines, float lineHeight, float letterSpacing, int color, int shadowColor, float shadowRadius, boolean underlined) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.alignment = alignment;
        this.maxLines = maxLines;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.color = color;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.underlined = underlined;
    }

    @Override
    public int hashCode() {
        // name must be non-null, or hashing throws NullPointerException.
        int result = this.name.hashCode() * 31;
        // Adding the float size and casting the sum back to int drops the fractional part of the
        // sum.
        int withSize = (int) (ToastHelper.mixHash(this.path, result, 31) + this.size) * 31;
        int withAlignment = (Alignment.hashCode(this.alignment) + withSize) * 31 + this.maxLines;
        // The raw bits are an int widened to long, so the high half holds only sign bits: a
        // positive lineHeight contributes its raw bits unchanged and a negative one contributes
        // their bitwise complement.
        long lineHeightBits = Float.floatToRawIntBits(this.lineHeight);
        return (withAlignment * 31 + (int) (lineHeightBits ^ lineHeightBits >>> 32)) * 31 + this.color;
    }

}
