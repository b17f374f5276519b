/*
 * Coroutine block that asks the host's permission requester for READ_CALENDAR and, if the result
 * is anything but GRANTED, falls back to calendarHelper's own request.
 */
package app.launcher

import kotlin.Unit
import android.Manifest
import kotlinx.coroutines.CoroutineScope

class CalendarPermissionCheck(private val owner: CalendarEventsReceiver, private val requester: ItemViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (owner.host.permissionRequester.requestPermission(Manifest.permission.READ_CALENDAR) != PermissionResult.GRANTED) {
            owner.calendarHelper.requestCalendarPermission()
        }
    }
}
