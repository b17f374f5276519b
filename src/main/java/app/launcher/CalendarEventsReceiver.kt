/*
 * Keeps the user's calendar events for the next two days and works out which of them are current,
 * notifying a GlanceInfoManager when that set changes. Construction subscribes to preference
 * changes, status bar permission results, clock ticks and calendar provider broadcasts, then loads
 * events. Loading runs as a coroutine on host, queries on the IO dispatcher and then calls
 * computeSchedule. Clock ticks reload once nextUpdateTime passes, or only recompute once the
 * window's changeMillis passes. Without READ_CALENDAR, a permission prompt is updated instead of
 * querying.
 */
package app.launcher

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.provider.CalendarContract
import dralalio.launcher.R
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarEventsReceiver(
        val listener: GlanceInfoManager,
        val host: LauncherReceiverSetup
): BroadcastReceiver(),
        StatusBarController.ActivityResultHandler, ClockFormatter.StateListener,
        SuggestionsChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    internal val calendarHelper = host.calendarHelper

    /**
     * Last query result, replaced as a whole on each refresh and read by computeSchedule.
     */
    var events = listOf<CalendarEventInfo>()
    /**
     * Null when no event is current, in which case ticks do nothing until nextUpdateTime.
     */
    var window: UpcomingWindow? = null

    /**
     * Starts at 0, so the first clock tick after construction triggers a reload.
     */
    var nextUpdateTime = 0L

    var receiverRegistered = false

    init {
        host.preferences.registerOnSharedPreferenceChangeListener(this)
        if (!host.statusBar.handlers.contains(this))
            host.statusBar.handlers += this
        if (!host.clockFormatter.stateListeners.contains(this))
            host.clockFormatter.stateListeners.add(this)
        if (!receiverRegistered) {
            val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
            filter.addDataScheme("content")
            // Matches provider-changed broadcasts for the calendar authority, so calendar edits
            // reach onReceive.
            filter.addDataAuthority(CalendarContract.AUTHORITY, null)
            host.context.registerReceiver(this, filter)
            receiverRegistered = true
        }
        refreshEvents()
    }

    override fun onTimeChanged(nowMillis: Long) {
        val window = window
        // A reload takes priority, since it ends in computeSchedule anyway.
        if (nowMillis > nextUpdateTime) {
            refreshEvents()
        } else if (window != null && nowMillis > window.changeMillis) {
            computeSchedule(nowMillis)
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Activity results are not handled here; false leaves them to other handlers.
        return false
    }

    override fun onPermissionResult(activity: Activity, requestCode: Int, permission: String?, granted: Boolean): Boolean {
        // Only READ_CALENDAR results are claimed. The prompt is updated whether or not it was
        // granted, and a denied refresh just updates the prompt again.
        if (permission != Manifest.permission.READ_CALENDAR)
            return false
        host.prompts.update(PromptType.GRANT_CALENDAR_PERMISSION, this)
        refreshEvents()
        return true
    }

    fun refreshEvents() {
        if (!host.permissionRequester.hasPermission(Manifest.permission.READ_CALENDAR)) {
            host.prompts.update(PromptType.GRANT_CALENDAR_PERMISSION, this)
            return
        }
        host.launch {
            val now = Calendar.getInstance()
            val nowMillis = now.timeInMillis
            // Query range is now to two days later, for example Monday 10:00 to Wednesday 10:00.
            now.add(Calendar.DAY_OF_MONTH, 2)
            val endMillis = now.timeInMillis
            events = withContext(Dispatchers.IO) {
                val filter = calendarHelper.excludeFilteredCalendars("${CalendarContract.Events.SELF_ATTENDEE_STATUS} != ${CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED}")
                calendarHelper.eventsBetween(nowMillis, endMillis, filter)
            }
            // Reload at most 240 minutes later, four hours.
            nextUpdateTime = nowMillis + 240 * 60 * 1000
            if (events.any { it.dayCount != 0 }) {
                // now still holds the two-day end, so it is reset before adding one day; any event
                // with nonzero dayCount pulls the reload to at most one day away.
                now.timeInMillis = nowMillis
                logCalendar(now)
                now.add(Calendar.DAY_OF_MONTH, 1)
                nextUpdateTime = min(now.timeInMillis, nextUpdateTime)
            }
            // Runs after events is assigned, so the schedule uses the fresh list.
            computeSchedule(nowMillis)
        }
    }

    override fun createCard(type: PromptType, handler: ItemViewHolder.CardActionHandler): ItemViewHolder {
        // Any other prompt type throws IllegalArgumentException.
        require(type == PromptType.GRANT_CALENDAR_PERMISSION)
        return ItemViewHolder(handler, R.string.dialog_permission_required_calendar_appointments,
                buttonText = R.string.button_grant_permission, icon = R.drawable.ic_event_24dp, onClick = { holder, _ ->
            host.launch(block = CalendarPermissionCheck(this, holder))
        })
    }

    override fun isAvailable(type: PromptType): Boolean {
        require(type == PromptType.GRANT_CALENDAR_PERMISSION)
        // The prompt is shown only when the setting is enabled, the preference is on (default
        // false) and the permission is still missing.
        return host.settings.calendarPermission().enabled
                && host.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false)
                && !host.permissionRequester.hasPermission(Manifest.permission.READ_CALENDAR)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is accepted and also refreshes.
        require(intent == null || intent.action == Intent.ACTION_PROVIDER_CHANGED)
        refreshEvents()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        when (key) {
            "dralalio.launcher.key.CALENDAR_ID_FILTER" -> refreshEvents()
        }
    }

    // Collects the events that are current at nowMillis and the next
    // time at which that set can change.
    fun computeSchedule(nowMillis: Long) {
        val oldWindow = window
        val window =
                if (events.isEmpty()) null else {
                    val next = mutableListOf<CalendarEventInfo>()
                    var changeMillis = Long.MAX_VALUE
                    run {
                        events.map { EventWindow(it) }.forEach {
                            // Current means inside the half-open range from startMillis to
                            // endMillis. For example, at 9:00 an event from 14:00 to 15:00 with a
                            // 12-hour lead is current from 2:00.
                            if (nowMillis in it.startMillis until it.endMillis)
                                next += it.event
                            // changeMillis becomes the earliest future boundary among lead starts,
                            // ends and real starts; in the example that is 14:00.
                            if (nowMillis <= it.startMillis)
                                changeMillis = min(changeMillis, it.startMillis)
                            if (nowMillis <= it.endMillis)
                                changeMillis = min(changeMillis, it.endMillis)
                            if (nowMillis <= it.event.startUtc)
                                changeMillis = min(changeMillis, it.event.startUtc)
                        }
                    }
                    // The window is null when nothing is current, even if events is not empty.
                    if (next.isEmpty()) null else UpcomingWindow(host.context, host.clockFormatter, next, changeMillis)
                }
        // Listeners are notified only when the new window differs from the old one by !=.
        if (oldWindow != window) {
            this.window = window
            listener.notifyListeners()
        }
    }

    // An event counts as current from some hours before its start until its end.
    inner class EventWindow(val event: CalendarEventInfo) {
        /**
         * The lead before the start is 12 hours without adjustForZone and 6 hours with it. The end
         * is endUtc either way.
         */
        val startMillis = when (event.adjustForZone) {
            false -> event.startUtc - TimeUnit.HOURS.toMillis(12)
            true -> event.startUtc - TimeUnit.HOURS.toMillis(6)
        }
        val endMillis = when (event.adjustForZone) {
            false -> event.endUtc
            true -> event.endUtc
        }
    }

    companion object
}
