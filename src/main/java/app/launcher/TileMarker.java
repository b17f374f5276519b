/*
 * Empty marker interface; implementing it adds only a type.
 */
package app.launcher;

public interface TileMarker {
}
