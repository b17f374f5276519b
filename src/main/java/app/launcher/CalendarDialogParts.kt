/*
 * Glue that the calendar events dialog's actions use. ToggleHandler exposes its captured state
 * under the names its callers read, and the extensions supply the permission model, dismissal and
 * the permission request. PrefsHelper forwards boolean writes to ToastHelper.
 */
package app.launcher

import android.content.SharedPreferences

/**
 * The calendar events dialog's state as its button actions read it: whether the events were on
 * when the dialog opened ([enabled], read as calendarState.granted) and its helper (this$0, read as
 * calendarState.owner). CalendarToggleAction takes it as owner, CalendarPermissionTask as receiver.
 */
class ToggleHandler(@JvmField val enabled: Boolean, @JvmField val `this$0`: CalendarEventHelper) {
    /**
     * Returns the handler itself, so calendarState.granted and calendarState.owner read the same
     * two fields.
     */
    val calendarState: ToggleHandler get() = this
    val granted: Boolean get() = enabled
    val owner: CalendarEventHelper get() = `this$0`
}

/**
 * The same type under a second name, not a separate class.
 */
typealias PermissionOwner = ToggleHandler

/** The permission the calendar dialog asks for: the hub's calendar permission model. */
val AnimationOwner.permissionState: PermissionModel get() = receiverSetup.calendarPermission

/** Closes the dialog once its action is done. */
fun AnimationOwner.complete() = dismiss()

/** Asks for [permission] (the system dialog when not granted yet). */
suspend fun PermissionRequester.refresh(permission: String): PermissionResult = requestPermission(permission)

object PrefsHelper {
    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) = ToastHelper.putBoolean(prefs, key, value)
}
