/*
 * Pins the controller's item as a shortcut and, only for the pin-and-add action, passes a non-null
 * pin result to the weather service for the profile's user.
 */
package app.launcher

import kotlinx.coroutines.delay

internal suspend fun PinContext.pinShortcutLambda() {
    val isPinAndAdd = item.action == PinAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST
    val controller = controller
    val pinResult = controller.host.pinner.addShortcut(controller.itemInfo, isPinAndAdd)
    // A null pin result skips the add step even for pin-and-add.
    if (isPinAndAdd && pinResult != null) {
        delay(500)
        // The user is force-unwrapped, so a null user throws here after the 500 ms suspension.
        controller.host.weatherService.addItem(pinResult, controller.host.profileManager.user!!)
    }
}
