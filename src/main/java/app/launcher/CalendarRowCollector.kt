/*
 * Adds one EventSource per cursor row, built from its calendar id, display name and account name.
 */
package app.launcher

import kotlin.Unit
import android.database.Cursor
import android.provider.CalendarContract.Calendars
import app.launcher.CalendarEventHelper.EventSource

/** Reads the rows of [CalendarEventHelper.calendarProjection] into [found]. */
class CalendarRowCollector(private val found: MutableList<EventSource>) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        // Reads from the cursor's current position to its end; the cursor is not closed here.
        while (cursor.moveToNext()) {
            // A missing column throws IllegalArgumentException.
            found += EventSource(cursor.getLong(cursor.getColumnIndexOrThrow(Calendars._ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(Calendars.CALENDAR_DISPLAY_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(Calendars.ACCOUNT_NAME)))
        }
    }
}
