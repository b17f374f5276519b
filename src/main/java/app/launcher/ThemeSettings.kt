/*
 * Fills the text-colour sheet with choices 0 to 2, labelled by the manager, and checks the one
 * equal to currentMode; any other currentMode leaves none checked.
 */
package app.launcher

import dralalio.launcher.R

/**
 * The text colour sheet of the look settings: one choice per dark-text mode (automatic, light,
 * dark), the current one checked; the choice goes to [DarkTextToggleAction].
 */
class ThemeSettings(
    @JvmField val manager: WallpaperThemeManager,
    @JvmField val currentMode: Int
) : (PreferenceDsl<Int>.PreferenceScreen) -> kotlin.Unit {

    override fun invoke(screen: PreferenceDsl<Int>.PreferenceScreen) {
        screen.setTitle(R.string.pref_on_wallpaper_color_mode)
        for (mode in 0..2) {
            screen.addItem(2, mode, manager.getDarkTextLabel(mode), null, null, null, mode == currentMode)
        }
        // Selections go to a DarkTextToggleAction that holds this sheet, and through it the
        // manager.
        PreferenceDsl.PreferenceScreen.setOnItemsSelected(screen, true, false, DarkTextToggleAction(this), 0, null)
    }

    /**
     * current is lateinit: reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        /** The one theme manager, as rows read its state while binding (darkTheme); set when it is made. */
        lateinit var current: WallpaperThemeManager
    }
}
