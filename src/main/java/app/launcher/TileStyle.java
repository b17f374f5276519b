package app.launcher;

/** The style a TileSpec places its tile with. */
public interface TileStyle {
}
