/*
 * An empty marker interface; implementing it adds no methods.
 */
package app.launcher;

public interface Marker {
}
