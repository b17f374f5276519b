/*
 * Constants with no fields or behaviour of their own; what each action does lives in the code that
 * handles it.
 */
package app.launcher;

/** Actions the home activity carries out on its list and system bars (see HomeActivityTask). */
public enum LauncherAction {
    launcherScrollUp,
    launcherReset,
    launcherScrollController,
    launcherScrollDragging,
    launcherScrollStateIdle,
    scrollVeil,
    scrollVeilCancelled,
    uiAutoHide,
    uiAutoShow
}
