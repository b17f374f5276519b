/*
 * Waits 500 ms only when settings are enabled, then launches the view.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.delay

suspend fun ViewOwner.runViewDelay(view: View) {
    if (settings.enabled) {
        delay(500L)
    }
    FallbackLauncher.launch(settings.host.launcher, view, context)
}
