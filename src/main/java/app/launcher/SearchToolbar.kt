/*
 * Both values are taken once at construction, with false when KEY_TOOLBAR is unset; assigning
 * enabled later leaves icon as it was.
 */
package app.launcher

import android.graphics.drawable.Drawable
import dralalio.launcher.R

/**
 * Whether the all-apps page shows the search toolbar (preference KEY_TOOLBAR, as AppSearchPage
 * reads it) and the search icon its floating button shows instead while the toolbar is off.
 */
class SearchToolbar(@JvmField val launcher: LauncherReceiverSetup) {
    var enabled: Boolean = launcher.prefs.getBoolean("KEY_TOOLBAR", false)
    var icon: Drawable? = if (!enabled) ResourceDrawable(launcher.context, R.drawable.ic_search_24dp) else null
}
