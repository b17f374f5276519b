/*
 * Holds one ComponentName for the launcher's home activity. @JvmField exposes it to Java as a
 * static field under two names that reference the same object.
 */
package app.launcher

import android.content.ComponentName
import dralalio.launcher.ui.HomeActivity

/** The launcher's own entry in the app list (its home activity): the app the look screen previews. */
object ServiceRegistry {
    @JvmField
    val componentName = ComponentName("dralalio.launcher", HomeActivity::class.java.name)

    @JvmField
    val serviceComponent = componentName
}
