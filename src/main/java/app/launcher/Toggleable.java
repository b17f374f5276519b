/*
 * Declares one query, isEnabled, reporting whether the implementer is enabled.
 */
package app.launcher;

public interface Toggleable {
    public abstract boolean isEnabled();
}
