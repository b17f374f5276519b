/*
 * After four seconds, reapplies the UI flags if autoHide is set, then clears pendingId.
 */
package app.launcher

import kotlinx.coroutines.delay

suspend fun BaseFullscreenActivity.pendingResetCoroutine() {
    delay(4000)
    if (autoHide)
        applyUiFlags()
    pendingId = null
}
