/*
 * Used as a function over a cursor of calendar instances. It walks every remaining row and adds
 * one EventItem per row to the list given at construction. Every item gets the same time zone.
 */
package app.launcher

import kotlin.Unit
import android.database.Cursor
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Instances
import java.util.TimeZone

/** Reads the instance rows of [CalendarEventHelper.INSTANCE_PROJECTION] into [found]. */
class EventCursorReader(private val zone: TimeZone, private val found: MutableList<EventItem>) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        // moveToNext goes on from the cursor's current position, so a cursor already moved past
        // some rows yields only the rest, and an empty cursor adds nothing.
        while (cursor.moveToNext()) {
            // Column indexes are looked up by name on every row, so the projection's column order
            // does not matter, and a missing column throws IllegalArgumentException; the event
            // location fills the item's description, and any ALL_DAY value other than 0 counts as
            // all-day.
            found += EventItem(
                    cursor.getLong(cursor.getColumnIndexOrThrow(Instances.EVENT_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(Events.TITLE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(Instances.BEGIN)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(Instances.END)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(Instances.START_DAY)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(Instances.END_DAY)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(Instances.ALL_DAY)) != 0,
                    cursor.getString(cursor.getColumnIndexOrThrow(Events.EVENT_LOCATION)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(Events.DISPLAY_COLOR)),
                    zone)
        }
    }
}
