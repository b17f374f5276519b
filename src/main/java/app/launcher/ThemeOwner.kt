/*
 * Rebuilds the background-colour sheet from the manager's current state on every invoke.
 */
package app.launcher

import android.app.Activity
import dralalio.launcher.R
import java.lang.ref.WeakReference

/**
 * The background colour sheet of the look settings: one choice per background mode, the current
 * one checked, and the black-as-dark switch (id -1); the choices go to
 * [DarkThemePreferenceObserver], which recreates the activity in [activityRef] when needed.
 */
class ThemeOwner(
    @JvmField val manager: WallpaperThemeManager,
    @JvmField val backgroundMode: Int,
    @JvmField val activityRef: WeakReference<Activity>
) : (PreferenceDsl<Int>.PreferenceScreen) -> kotlin.Unit {

    override fun invoke(screen: PreferenceDsl<Int>.PreferenceScreen) {
        screen.setTitle(R.string.pref_background_color_mode)
        // Mode 3 (follow the wallpaper) differs from mode 0 only where mode 0 follows the system.
        val modes = if (FeatureFlags.followSystem || backgroundMode == 3) 0..3 else 0..2
        // With followSystem off and backgroundMode 1, choices 0 to 2 appear with 1 checked. With
        // backgroundMode 3 the range grows to 0 to 3, so the current mode still has a checked
        // entry.
        for (mode in modes) {
            screen.addItem(2, mode, manager.getBackgroundModeLabel(mode), null, null, null, mode == backgroundMode)
        }
        // The switch's checked state comes from the manager when the sheet is built, not from
        // backgroundMode.
        screen.addItem(3, -1, manager.context.getText(R.string.pref_use_black_as_dark_theme), null, null, null,
            manager.useBlackAsDarkTheme)
        PreferenceDsl.PreferenceScreen.setOnItemsSelected(screen, true, false, DarkThemePreferenceObserver(this), 0, null)
    }
}
