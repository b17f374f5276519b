package app.launcher

import kotlinx.coroutines.delay

/** How long the system bars stay shown before the fullscreen activity hides them again, in ms. */
const val AUTO_HIDE_DELAY_MS = 3000L

/** BaseFullscreenActivity's auto-hide: once the bars have shown for a while, hide them again. */
suspend fun BaseFullscreenActivity.autoHideBars() {
    delay(AUTO_HIDE_DELAY_MS)
    updateSystemUiFlags(true, false)
}
