/*
 * Writes one boolean through apply, so the call returns before the value reaches disk.
 */
package app.launcher

import android.content.Context
import dralalio.launcher.core.LauncherApplication

/** Writes the launcher's preferences by context. */
object Preferences {
  @JvmStatic
  fun putBoolean(context: Context, key: String, value: Boolean) =
    LauncherApplication.from(context).preferences.edit().putBoolean(key, value).apply()
}
