/*
 * Plain mutable holder with no synchronization; updateVisibility is a static setter that writes
 * the visible flag of the given state.
 */
package app.launcher;

/**
 * The state of a dropdown list: whether and when its popup was last dismissed (set by
 * DropdownDismissListener) and whether it shows.
 */
public class DropdownState {
    public boolean dismissed;
    public long dismissTime;
    public boolean visible;

    public static void updateVisibility(DropdownState state, boolean visible) {
        state.visible = visible;
    }
}
