/*
 * Wraps one int style code and nothing else.
 */
package app.launcher;

/** The style a TileSpec places its tile with, by its code ({@link #value}). */
public final class TileStyle {
    public final int value;

    public TileStyle(int value) {
        this.value = value;
    }
}
