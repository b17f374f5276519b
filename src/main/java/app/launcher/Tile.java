/*
 * A single constant, so the event carries nothing beyond its arrival.
 */
package app.launcher;

/** The one value of the home widget sheet's dismiss event (TabHost.keys): it carries nothing else. */
public enum Tile {
    VALUE
}
