/*
 * Declares a single query for whether a popup is currently on screen.
 */
package app.launcher;

/** A popup that can say whether it is on screen. */
public interface ShowablePopup {
    boolean isShowing();
}
