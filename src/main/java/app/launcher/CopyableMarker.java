/*
 * Empty marker interface whose only effect is extending Cloneable.
 */
package app.launcher;

public interface CopyableMarker extends Cloneable {
}
