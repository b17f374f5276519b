/*
 * Lists shape ids 1 to 4 with the id the icon manager reports as current checked. Choosing another
 * id writes it to the launcher's preferences, then asks the manager to rebuild the shape path.
 */
package app.launcher

import dralalio.launcher.R

/**
 * The icon shape sheet of the look settings: one choice per shape, the current one checked; a
 * new choice is stored and the icons are reshaped.
 */
class IconShapeDialog(
    private val iconManager: AdaptiveIconManager,
    private val launcher: Launcher
) : (PreferenceDsl<Int>.PreferenceScreen) -> kotlin.Unit {

    override fun invoke(screen: PreferenceDsl<Int>.PreferenceScreen) {
        screen.setTitle(R.string.icon_shape)
        val current = iconManager.getIconShape()
        for (shape in 1..4) {
            screen.addItem(2, shape, launcher.context.getText(iconManager.getIconShapeName(shape)), null, null, null,
                shape == current)
        }
        // The callback takes exactly one selected id; single() throws if it ever gets none or
        // several.
        PreferenceDsl.PreferenceScreen.setOnItemsSelected(screen, true, false,
            { selected: Collection<Int> -> select(selected.single()) }, 0, null)
    }

    private fun select(shape: Int) {
        // Picking the shape already in use writes nothing and leaves the icons as they are.
        if (shape == iconManager.getIconShape()) return
        launcher.prefs.edit().putInt("dralalio.launcher.key.ICON_SHAPE", shape).apply()
        iconManager.updateShapePath(launcher, false)
    }
}
