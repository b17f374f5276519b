/*
 * Declares the closing and showing queries a dialog manager exposes; both dismiss methods take a
 * respectDismissible flag and report through a boolean result.
 */
package app.launcher;

/**
 * What a dialog manager offers its callers: closing the shown dialog, and telling whether one shows.
 */
public interface DialogHandler {
    boolean dismissCurrent(boolean respectDismissible);

    boolean dismiss(BaseLauncherViewModel model, boolean respectDismissible);

    boolean isShowing();
}
