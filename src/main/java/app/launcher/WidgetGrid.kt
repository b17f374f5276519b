/*
 * Keeps the home widget grid width in memory, read once from the preferences with 0 when nothing
 * is stored. Changes to width are stored only when save is called, and apply writes them
 * asynchronously.
 */
package app.launcher

import android.content.SharedPreferences

/** The width of the home widget grid, kept in the preferences (set by the toolbar's resize command). */
class WidgetGrid(private val prefs: SharedPreferences) {
    var width: Int = prefs.getInt(KEY_WIDTH, 0)

    fun save() {
        prefs.edit().putInt(KEY_WIDTH, width).apply()
    }

    companion object {
        const val KEY_WIDTH = "dralalio.launcher.key.WIDGET_GRID_WIDTH"
    }
}
