/*
 * Deprecated interface that extends LegacyBase and adds no members.
 */
package app.launcher;

@Deprecated
public interface LegacyListener extends LegacyBase {
}
