/*
 * Asks for permission to read calendars. It stops if permission is refused and otherwise lists the
 * device's calendars on the IO dispatcher. With no calendars it shows a dialog saying so;
 * otherwise it opens a filter sheet built from the calendar list.
 */
package app.launcher

import android.Manifest
import android.provider.CalendarContract.Calendars
import app.launcher.CalendarEventHelper.EventSource
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CalendarAccountLoader(
	private val repository: CalendarEventHelper,
	@Suppress("UNUSED_PARAMETER") unused: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
		when (repository.host.permissionRequester.requestPermission(Manifest.permission.READ_CALENDAR)) {
			PermissionResult.DENIED_ONCE -> return
			// A permanent refusal goes to the helper's own permission request, and a one-time
			// refusal ends the run quietly.
			PermissionResult.DENIED_FOREVER -> { repository.requestCalendarPermission(); return }
			PermissionResult.GRANTED -> {}
		}

		val calendars = withContext(Dispatchers.IO) {
			mutableListOf<EventSource>().also {
				val uri = Calendars.CONTENT_URI.buildUpon().build()
				val selection = null
				// Sorting by account, then display name, then id gives calendars with equal names
				// a fixed order.
				val order = "${Calendars.ACCOUNT_NAME} ASC, ${Calendars.CALENDAR_DISPLAY_NAME} ASC, ${Calendars._ID} ASC"
				repository.queryCursor(uri, CalendarEventHelper.calendarProjection, selection, order, CalendarRowCollector(it))
			}
		}

		if (calendars.isEmpty())
			repository.host.dialogManager.showDialog(NoCalendarsDialogContent)
		else {
			val selected = repository.getCalendarIdFilter()
			val available = calendars.mapTo(mutableListOf(), EventSource::id)

			// The sheet gets the calendars, the ids outside the current filter, and all ids; with
			// ids 1, 2, 3 and filter {2}, the third argument is [1, 3].
			repository.host.dialogManager.showNewDialog<Any?>(false,
					CalendarFilterSheetLambda(repository, calendars, available - selected, available).uncheckedCast())
		}
	}
}
