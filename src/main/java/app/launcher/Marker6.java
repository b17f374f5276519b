/*
 * Empty marker interface that declares no methods to implement.
 */
package app.launcher;

public interface Marker6 {
}
