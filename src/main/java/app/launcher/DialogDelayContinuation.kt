/*
 * Applies a font event after a 300 ms pause: it stores a new type and restarts, saves a font file,
 * or else shows a restart dialog.
 */
package app.launcher

import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.delay

suspend fun FontSettingsHost.runDialogDelay(event: FontEvent) {
    delay(300L)
    when (event) {
        is FontTypeEvent -> {
            // An unchanged type throws IllegalArgumentException before any restart.
            require(analytics.fontType != event.fontType)
            analytics.setFontType(event.fontType)
            analytics.restartApp()
        }
        is FontFileEvent -> {
            if (analytics.prefs.get().enabled) {
                analytics.saveCustomFontFile(event.file)
            } else {
                DialogManager.show(components.activity, listener = RestartListener(analytics, components))
            }
        }
    }
}
