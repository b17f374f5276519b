/*
 * Enumerates eleven launcher screen states, from NONE through CREDITS.
 */
package app.launcher;

public enum LauncherScreen {
    NONE,
    HOME,
    ALL,
    BLACKLIST,
    SEARCH,
    CUSTOM_ICON,
    CUSTOM_ICON_SEARCH,
    WIDGET_PREVIEW,
    SHORTCUT_PREVIEW,
    EDIT_FEED,
    CREDITS
}
