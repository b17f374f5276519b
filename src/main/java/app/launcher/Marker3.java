/*
 * Empty marker interface: implementing it only tags a type.
 */
package app.launcher;

public interface Marker3 {
}
