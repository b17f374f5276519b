/*
 * Read-only checked and enabled state for an item.
 */
package app.launcher;

public interface Checkable {

    boolean isChecked();
    boolean isEnabled();
}
