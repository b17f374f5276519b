/*
 * Saves the calendar filter from the sheet's selection, and supplies the dialog content shown when
 * there is no calendar to pick.
 */
package app.launcher

import dralalio.launcher.R

/**
 * The calendar filter sheet's answer (CalendarFilterSheetLambda): the calendars left unticked are
 * saved as the filter, whose events the home page and the forecast leave out.
 */
class CalendarItemsLambda(private val sheet: CalendarFilterSheetLambda) : (Collection<*>) -> kotlin.Unit {
    override fun invoke(selected: Collection<*>) {
        // The unticked calendars are the ones saved. For example, with extraItems 1, 2 and 3 and
        // only 2 selected, the stored value is 1,3, and selecting all of them stores an empty
        // string.
        val hidden = sheet.extraItems.filter { it !in selected }
        sheet.helper.host.preferences.edit()
            .putString("dralalio.launcher.key.CALENDAR_ID_FILTER", hidden.joinToString(","))
            .apply()
    }
}

/** The calendar filter with no calendar to choose from. */
object NoCalendarsDialogContent : (AlertDialogModel.Builder) -> kotlin.Unit {
    override fun invoke(builder: AlertDialogModel.Builder) {
        builder.title(R.string.pref_calendar_filter)
        builder.message(R.string.calendar_filter_none)
    }
}
