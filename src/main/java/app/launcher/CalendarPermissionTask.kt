/*
 * Refreshes the calendar-read permission and reacts to the result: on grant it enables calendar
 * events if needed and updates calendar settings, and on permanent denial it calls
 * requirePersistable.
 */
package app.launcher

suspend fun PermissionOwner.CalendarPermissionTask(callback: AnimationOwner) {
    // Any other result leaves all state untouched and never calls complete.
    when (callback.permissionState.requester.refresh("android.permission.READ_CALENDAR")) {
        PermissionResult.GRANTED -> {
            if (!calendarState.granted) PrefsHelper.putBoolean(calendarState.owner.settings.preferences, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true)
            calendarState.owner.settings.calendarSettings.retainActiveOccurrences(1L, true)
            callback.complete()
        }
        PermissionResult.DENIED_FOREVER -> {
            calendarState.owner.requirePersistable()
            callback.complete()
        }
        else -> {}
    }
}
