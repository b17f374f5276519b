/*
 * Marker interface with no members, adding no behavior to implementers.
 */
package app.launcher;

public interface EmptyMarker2 {
}
