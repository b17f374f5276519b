/*
 * Holds a tile's row, column and style in final fields, which the constructor sets in that order.
 */
package app.launcher;

public final class TileSpec {
    public final int column;
    public final TileStyle style;

    public final int row;

    public TileSpec(int row, int column, TileStyle style) {
        this.row = row;
        this.column = column;
        this.style = style;
    }
}
