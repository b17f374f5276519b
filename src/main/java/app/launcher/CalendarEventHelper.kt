/*
 * Reads calendar event instances from the Android calendar provider for a time window and turns
 * the rows into DateRange or CalendarEventInfo lists, with the selection narrowed by a stored list
 * of calendar ids to leave out. queryInstances puts the window into the Instances URI, and
 * queryCursor runs the query and hands the open cursor to a callback. The same helper builds the
 * intent that opens the calendar app at a time, shows the permission dialogs, and shows the dialog
 * that turns home-screen events on or off, whose preview uses fixed sample events rather than the
 * provider. Private extensions at the end give the dialog builder the names this code calls
 * (request, contentLayout, contentBinder, fullWidth, permissionButton, positiveButton).
 */
package app.launcher

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Instances
import dralalio.launcher.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.Unit
import kotlinx.coroutines.launch

/**
 * Every provider query goes through host's context, and every dialog goes through
 * host.dialogBuilder.
 */
class CalendarEventHelper(val host: AppState) {

    private val context = host.context

    /** The hub as the dialog's button actions read it (prefs, the onboarding flags as calendarEvents). */
    @JvmField val settings: AppState = host

    // Querying

    @SuppressLint("Recycle")
    fun queryCursor(uri: Uri, projection: Array<String>?, selection: String?, sortOrderStr: String?, callback: (Cursor) -> Unit) {
        // A SecurityException, such as a missing READ_CALENDAR grant, returns without calling the
        // callback, and so does a null cursor, so callers keep their empty result list; use closes
        // the cursor after the callback, so the callback must not keep it.
        val cursor = try {
            context.contentResolver.query(uri, projection, selection, null, sortOrderStr)
        }
        catch (e: SecurityException) {
            return
        }
        cursor?.use { callback(it) }
    }

    fun queryInstances(start: Long, end: Long, projection: Array<String>, selection: String, sortOrder: String, callback: (Cursor) -> Unit) {
        // The Instances URI takes the window as two appended path ids, begin millis first, then
        // end millis.
        val uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(uriBuilder, start)
        ContentUris.appendId(uriBuilder, end)
        queryCursor(uriBuilder.build(), projection, selection, sortOrder, callback)
    }

    suspend fun getEvents(start: Long, end: Long, selection: String): List<DateRange> {
        // The query blocks, so in debug builds a call on the main thread throws here.
        checkNotOnAppThread()
        val events = mutableListOf<DateRange>()
        val timeZone = TimeZone.getDefault()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = start
        // Day number of start, used to rank that day's instances first in the sort order below.
        val day = julianDay(calendar)
        // Events of the start day come first
        val sortOrder = String.format(Locale.ROOT, "startDay = %d DESC, endDay = %d DESC, startDay ASC, allDay ASC, begin ASC,  event_id ASC",
                day, day)
        // Each boolean term sorts true first under DESC: with day 100, instances with startDay 100
        // come first, then ones with endDay 100, then by startDay, timed before all-day (allDay 0
        // before 1), begin and event_id.
        queryInstances(start, end, eventProjection, selection, sortOrder) { cursor ->
            val eventIdIndex = cursor.getColumnIndex(Instances.EVENT_ID)
            val titleIndex = cursor.getColumnIndex(Events.TITLE)
            val beginIndex = cursor.getColumnIndex(Instances.BEGIN)
            val endIndex = cursor.getColumnIndex(Instances.END)
            val startDayIndex = cursor.getColumnIndex(Instances.START_DAY)
            val endDayIndex = cursor.getColumnIndex(Instances.END_DAY)
            val allDayIndex = cursor.getColumnIndex(Instances.ALL_DAY)
            while (cursor.moveToNext()) {
                val title = cursor.getString(titleIndex) ?: ""
                val eventDateRange = DateRange(
                        cursor.getLong(eventIdIndex),
                        title,
                        cursor.getLong(beginIndex),
                        cursor.getLong(endIndex),
                        cursor.getInt(startDayIndex),
                        cursor.getInt(endDayIndex),
                        cursor.getInt(allDayIndex) != 0,
                        timeZone)
                // Rows equal to one already kept (by DateRange equality, checked by a linear scan)
                // are dropped, and so are rows whose title is null or blank.
                if (eventDateRange !in events && title.isNotBlank()) {
                    events.add(eventDateRange)
                }
            }
        }
        return events
    }

    /** The instances between start and end as the calendar receiver schedules them. */
    fun eventsBetween(start: Long, end: Long, selection: String): List<CalendarEventInfo> {
        val events = mutableListOf<CalendarEventInfo>()
        queryInstances(start, end, eventProjection, selection, "begin ASC, event_id ASC") { cursor ->
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow is looked up on every row and throws if the projection
                // lacks the column; the third argument is the span in days, e.g. startDay 100 and
                // endDay 102 give 2, and 0 for a one-day event.
                val allDay = cursor.getInt(cursor.getColumnIndexOrThrow(Instances.ALL_DAY)) != 0
                events += CalendarEventInfo(cursor.getLong(cursor.getColumnIndexOrThrow(Instances.BEGIN)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(Instances.END)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(Instances.END_DAY)) - cursor.getInt(cursor.getColumnIndexOrThrow(Instances.START_DAY)),
                        !allDay, cursor.getString(cursor.getColumnIndexOrThrow(Events.TITLE)) ?: "")
            }
        }
        return events
    }

    // Calendar filter

    fun buildSelection(selection: String): String = excludeFilteredCalendars(selection)


    /**
     * The preference holds ids as "3,7", which gives [3, 7].
     */
    fun getCalendarIdFilter(): List<Long> {
        val filter = host.preferences.getString("dralalio.launcher.key.CALENDAR_ID_FILTER", "")
        if (filter.isNullOrEmpty()) {
            return emptyList()
        }
        else try {
            // One unparsable part, such as "3,x", "3," or " 7" with its space, drops the whole
            // filter, and nothing is excluded.
            return filter.split(",").map { it.toLong() }
        }
        catch (e: NumberFormatException) {
            return emptyList()
        }
    }

    fun excludeFilteredCalendars(selection: String): String {
        val calendarIdBlackList = getCalendarIdFilter()
        if (calendarIdBlackList.isEmpty()) {
            return selection
        }
        // With selection "visible=1" and ids [3, 7] this gives "visible=1 AND calendar_id NOT IN
        // (3,7)"; an empty selection gives only the NOT IN clause.
        return buildString {
            if (selection.isNotEmpty()) {
                append(selection)
                append(" AND ")
            }
            append(Events.CALENDAR_ID)
            append(" NOT IN (")
            calendarIdBlackList.forEachIndexed { index, calendarId ->
                if (index != 0) {
                    append(",")
                }
                append(calendarId)
            }
            append(")")
        }
    }

    // Calendar App Integration

    @JvmOverloads
    fun buildTimeViewIntent(timeMillis: Long = Calendar.getInstance().timeInMillis): Intent {
        val builder = CalendarContract.CONTENT_URI.buildUpon()
        builder.appendPath("time")
        ContentUris.appendId(builder, timeMillis)
        return Intent(Intent.ACTION_VIEW).setData(builder.build())
    }

    // Permissions

    /** Denied for good: the dialog that leads to the app's settings. */
    fun requirePersistable() = requestCalendarPermission()

    fun requestCalendarPermission() {
        val permission = Manifest.permission.READ_CALENDAR
        // Passing false means any dialog showing now is not brought back afterwards.
        host.dialogBuilder.request(false,
                builder = host.registry.requestPermission(R.string.dialog_permission_required_calendar_appointments, permission))
    }

    fun checkCalendarAccessInner(weatherWidget: WeatherPlugin?) {
        val readCalendarGranted = host.registry.isGranted
        val readEventsDenied = host.permissionChecker.isDenied(2L)
        // The permission dialog shows when isDenied(2L) reports true, or when the permission is
        // missing and no weather widget was passed; otherwise ForecastRepository is built with the
        // grant state and a callback that swaps its dialog in.
        if (readEventsDenied || (!readCalendarGranted && weatherWidget == null)) {
            host.dialogBuilder.request(false) {
                host.registry.requestPermission(R.string.dialog_permission_required_calendar_appointments, Manifest.permission.READ_CALENDAR)(this)
            }
        }
        else {
            ForecastRepository(host, this, weatherWidget, readCalendarGranted, { dialogUi -> host.dialogBuilder.dismiss(dialogUi) })
        }
    }

    // Dialog to turn the calendar events on the home screen on or off
    fun showCalendarEventsDialog() {
        // Read once, when the dialog opens, so the button labels show the state at that moment.
        val eventsEnabled = host.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false)
        val permissionGranted = host.calendarPermission.status().granted
        host.dialogBuilder.request(false) {
            title(R.string.pref_calendar_home_events)
            message = context.getString(R.string.concatenation_space,
                    context.getString(R.string.pref_calendar_home_events_explanation),
                    context.getString(R.string.pref_calendar_agenda_launch_tip_long))
            // Not cancelable, so the dialog only closes through a button.
            cancelable = false
            // Must come before contentBinder, because the contentBinder setter only adds the
            // full-width step if fullWidth is already true.
            fullWidth = true
            contentLayout = R.layout.dialog_content_at_a_glance_preview
            contentBinder = EventItemBinder(this@CalendarEventHelper)
            // Without the grant, the primary button asks for it instead, and the dialog stays open
            // until the grant comes.
            if (permissionGranted) {
                positiveButton(if (eventsEnabled) R.string.button_keep_enabled else R.string.button_enable) {
                    host.preferences.edit().putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true).apply()
                }
            }
            else {
                permissionButton(host.calendarPermission, false)
            }
            // The neutral label follows the stored state: "disable" when on, "keep disabled" when
            // off.
            setNeutralButton(if (eventsEnabled) R.string.button_disable else R.string.button_keep_disabled,
                CalendarToggleAction(ToggleHandler(eventsEnabled, this@CalendarEventHelper)).uncheckedCast())
        }
    }

    // Preview data

    fun getPreviewEvents(): List<EventItem> {
        // Times are derived from now in the default zone; seconds and milliseconds are never
        // reset, so they carry the current ones.
        checkNotOnAppThread()
        val context = host.context
        val calendar = Calendar.getInstance()
        val startDay = julianDay(calendar)
        val startTime = calendar.timeInMillis
        val timeZone = TimeZone.getDefault()
        calendar[Calendar.HOUR_OF_DAY] = 22
        calendar[Calendar.MINUTE] = 30
        val eventTime = calendar.timeInMillis
        // A lenient Calendar rolls hour 24 over to 00:00 of the next day, so the movie ends at
        // tomorrow's midnight and the day adds below count from tomorrow: twoDays is three days
        // after today and fiveDays eight.
        calendar[Calendar.HOUR_OF_DAY] = 24
        calendar[Calendar.MINUTE] = 0
        val eventEndTime = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_YEAR, 2)
        val twoDays = julianDay(calendar)
        val twoDaysTime = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_YEAR, 5)
        val fiveDays = julianDay(calendar)
        calendar[Calendar.HOUR_OF_DAY] = 10
        calendar[Calendar.MINUTE] = 0
        val eventTime2 = calendar.timeInMillis
        calendar[Calendar.HOUR_OF_DAY] = 10
        calendar[Calendar.MINUTE] = 15
        val eventEndTime2 = calendar.timeInMillis
        // Light blue is used only for the birthday, mid blue for the other three.
        val c = resolveColor(context, R.color.niagara_light_blue)
        val color = resolveColor(context, R.color.niagara_mid_blue)
        val eventTitle1 = context.getString(R.string.calendar_preview_event_birthday)
        val eventTitle2 = context.getString(R.string.calendar_preview_event_movie_night)
        val eventTitle3 = context.getString(R.string.calendar_preview_event_niagara_trip)
        val eventTitle4 = context.getString(R.string.calendar_preview_event_niagara_trip_pick_up)
        val eventTitle5 = context.getString(R.string.calendar_preview_event_niagara_trip_location)
        return listOf(
                // Birthday (today)
                EventItem(0L, eventTitle1, startTime, startTime, startDay, startDay, true, "", c, timeZone),
                // Movie Night (tonight)
                EventItem(1L, eventTitle2, eventTime, eventEndTime, startDay, startDay, false, "", color, timeZone),
                // Niagara Trip (all day in 2 days)
                EventItem(2L, eventTitle3, twoDaysTime, twoDaysTime, twoDays, twoDays, true, eventTitle5, color, timeZone),
                // Niagara Trip Pick Up (in 7 days)
                EventItem(3L, eventTitle4, eventTime2, eventEndTime2, fiveDays, fiveDays, false, "", color, timeZone))
    }

    /**
     * A data class, so equality and hashCode cover id, name and accountName.
     */
    data class EventSource(@JvmField val id: Long, @JvmField val name: String?, @JvmField val accountName: String?)

    companion object {
        val calendarProjection = arrayOf(Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME, Calendars.CALENDAR_COLOR, Calendars.ACCOUNT_NAME)
        val eventProjection = arrayOf(Instances.EVENT_ID, Events.TITLE, Instances.BEGIN, Instances.END, Instances.START_DAY, Instances.END_DAY, Instances.ALL_DAY)
        val eventProjectionWithDetails = arrayOf(Instances.EVENT_ID, Events.TITLE, Instances.BEGIN, Instances.END, Instances.START_DAY, Instances.END_DAY, Instances.ALL_DAY, Events.CALENDAR_ID, Events.EVENT_LOCATION, Events.DISPLAY_COLOR)
        /**
         * Returns the very same array object as eventProjectionWithDetails, not a copy.
         */
        val INSTANCE_PROJECTION get() = eventProjectionWithDetails
    }
}

private fun julianDay(calendar: Calendar) = ErrorLogger.toJulianDay(calendar)

private fun resolveColor(context: android.content.Context, id: Int) = context.getColor(id)

/** Provider queries block: in debug builds a call on the app thread fails. */
private fun checkNotOnAppThread() = check(!dralalio.launcher.core.LauncherApplication.isDebug || !ThreadCheck.isMainThread()) { "calendar read on the app thread" }

/** Sets the calendar to the start (midnight) of its day. */
internal fun logCalendar(calendar: Calendar) {
    // All four fields are cleared, so two calendars on the same day give equal timeInMillis.
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
}

// The dialog calls under the names this helper writes them.

/** An alert built by [builder]; with [stackPrevious] the dialog showing now comes back after it. */
private fun dralalio.launcher.dialog.DialogManager.request(stackPrevious: Boolean, builder: AlertDialogModel.Builder.() -> Unit) =
    showAlert(stackPrevious = stackPrevious, configure = builder)

/** The layout inflated under the message (the builder's layout). */
private var AlertDialogModel.Builder.contentLayout: Int
    get() = layout
    set(value) { layout = value }

/** Fills in the content view inflated from [contentLayout]: (dialog, view), as the first commit typed it. */
private var AlertDialogModel.Builder.contentBinder: ((AnimationOwner, android.view.View) -> Any?)?
    get() = neutralListener.uncheckedCast()
    set(value) {
        // The wrapper is chosen once, when the setter runs, so changing fullWidth later does not
        // change a binder already set; the getter then returns the wrapper, not the value passed
        // in.
        neutralListener = if (value == null || !fullWidth) value else { dialog: AnimationOwner, view: android.view.View -> spanFullWidth(view); value(dialog, view) }
    }

/**
 * Weak keys let builders be collected without being removed; membership follows the builder's
 * equals and hashCode.
 */
private val fullWidthBuilders: MutableSet<AlertDialogModel.Builder> =
    java.util.Collections.newSetFromMap(java.util.WeakHashMap())

/** The content view spans the sheet from edge to edge (set before [contentBinder]). */
private var AlertDialogModel.Builder.fullWidth: Boolean
    get() = this in fullWidthBuilders
    set(value) {
        if (value) fullWidthBuilders.add(this) else fullWidthBuilders.remove(this)
    }

/** Takes back the sheet's side padding from the content view. */
private fun spanFullWidth(view: android.view.View) {
    // Does nothing unless the parent is a ViewGroup and the params carry margins; a start padding
    // of 24px gives marginStart -24.
    val sheet = view.parent as? android.view.ViewGroup ?: return
    val params = view.layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
    params.marginStart = -sheet.paddingStart
    params.marginEnd = -sheet.paddingEnd
    view.layoutParams = params
}

/** The primary button asks for the calendar permission (CalendarPermissionTask); the dialog closes once it is granted, or at once with [dismissOnClick]. */
private fun AlertDialogModel.Builder.permissionButton(permission: PermissionModel, dismissOnClick: Boolean) {
    setFromAlertHelper(R.string.button_grant_permission) { owner, _ ->
        val helper = owner.receiverSetup.calendarHelper
        // The stored flag is read at click time, not when the dialog was built.
        val state = ToggleHandler(helper.host.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false), helper)
        // The permission flow runs in the owner's scope, so it ends with that scope.
        owner.scope.launch { state.CalendarPermissionTask(owner) }
        app.launcher.Unit.INSTANCE
    }
    // Set after the click handler, as the property on this builder.
    this.dismissOnClick = dismissOnClick
}

/** The primary button: [onClick] runs, then the dialog closes. */
private fun AlertDialogModel.Builder.positiveButton(textRes: Int, onClick: () -> Any?) =
    setFromAlertHelper(textRes) { _, _ -> onClick(); app.launcher.Unit.INSTANCE }

/** Shows [model] in place of the dialog showing now, which is closed rather than stacked. */
private fun dralalio.launcher.dialog.DialogManager.dismiss(model: BaseLauncherViewModel) = showDialog(model, false)
